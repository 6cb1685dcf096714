package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import roundtimer.CommandListener;
import roundtimer.Resources;
import roundtimer.RoundSettings;
import roundtimer.RoundTimerMIDlet;

/**
 * Settings canvas. Key navigation uses selectedRow values 1 to 6: 1 rounds, 2 round minutes, 3
 * round seconds, 4 rest minutes, 5 rest seconds, 6 manual rest. Pointer hits use rowAt() values 1
 * to 4, one per visible row, plus 101/102 for the softkeys.
 */
public final class MainScreen extends Canvas {

    /*
     *     ROWS OF THE SETTINGS SCREEN
     */
    private Vector rows;
    

    private Row roundsRow, roundTimeRow, restTimeRow, manualRestRow;
    
	/*
     *     VARIABLES
     */
	private boolean exiting = false;

	/**
	 * Static, so every MainScreen shares these; each layout pass rewrites them.
	 */
	private static int gap;
	private static int rowGap; // distance between rows
	
	// Overlay related variables
	public boolean overlayOpen = false;
	
    // layout variables
    private int canvasWidth;
    private int canvasHeight;
    
	private CommandListener host;
    
    private int boxHeight, rowWidth, roundsWidth, twoDigitWidth, colonWidth, digitWidth;
    private int labelX, boxX;
    /**
     * Set again in paint() whenever the canvas width has changed; a change in height alone does
     * not trigger a new layout.
     */
    private boolean layoutDirty;

    private Rect roundsBox;
    private Rect roundTimeBox, roundTimeCell;
    private Rect restBox, restCell;
    private Rect manualRestBox;
    private Rect summaryBox;

	
	
	/**
     * @param host Receives the commands of this screen
     */
    public MainScreen(CommandListener host) {
        this.setFullScreenMode(true);
    	// save host
        this.host = host;
        
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        // The layout is computed on the first paint, once the font metrics are used.
        this.layoutDirty = true;
        
        // set so the round option is selected in canvas - selection by keys
    	selectedRow = MainScreen.FIRST_ROW;
        // Any value other than a row index means "no digit typed yet", so the first digit typed
        // into rounds or a seconds field counts as a fresh entry.
        this.previousRow = -1;
        
        // the rectangles of the 4 rows (Rounds, Round Time and Rest Time, Manual Rest)
        manualRestBox = new Rect();
        roundsBox = new Rect();
        roundTimeBox = new Rect();
        roundTimeCell = new Rect();
        restBox = new Rect();
        restCell = new Rect();

        roundsRow = new RowLabel(" Rounds:");
        roundTimeRow = new RowLabel(" Round Time: ");
        restTimeRow = new RowLabel(" Rest Time: ");
        manualRestRow = new RowLabel(" Manual Rest: ");
        
    	rows = new Vector();
    	
        rows.addElement(roundsRow);
    	rows.addElement(roundTimeRow);
    	rows.addElement(restTimeRow);
    	rows.addElement(manualRestRow);
        
    	// the summary text - the number of rounds and such
    	summaryBox = new Rect();
    }

    public final void markExiting()
    {
    	exiting = true;
	}
    
    /*
     * 
     * 	SELECTION STATE
     */
    private int pressedRow = 0;	// Row that was pressed by pointer

    /**
     * The cases in keyPressed() rely on this staying between 1 and MANUALREST_ROW.
     */
    private int selectedRow;
    /**
     * previousRow doubles as the "digit already typed in this field" marker. Digit handlers
     * compare it with selectedRow, so every selection change has to update it.
     */
    private int previousRow = 20;

    private static final int MANUALREST_ROW = 6;
    private static final int FIRST_ROW = 1;
	
	/**
	 * A softkey action fires only when the release lands on the key that was pressed in
	 * pointerPressed(), so dragging onto a softkey does nothing.
	 */
	protected final void pointerReleased(int x, int y) {
    	if (!overlayOpen) {
			switch(this.rowAt(x, y)) {
			case 1:
            	previousRow = selectedRow;
				selectedRow = FIRST_ROW;
                RoundTimerMIDlet.showInput("Amount of Rounds", 0, RoundSettings.rounds, true, 1);
                break;
            case 2:
            	previousRow = selectedRow;
            	selectedRow = 2;
                RoundTimerMIDlet.showInput("Duration of One Round", RoundSettings.roundMinutes, RoundSettings.roundSeconds, false, 2);
                break;
            case 3:
            	// The rest row does not react while resting is manual; rowAt() already refuses to
            	// return 3 in that case.
            	if(!RoundSettings.manualRest)
                {
                	previousRow = selectedRow;
                	selectedRow = 4;
                	RoundTimerMIDlet.showInput("Duration of a Rest Period", RoundSettings.restMinutes, RoundSettings.restSeconds, false, 4);
                }
                break;
            case 4:
            	previousRow = selectedRow;
            	// The command code sent depends on the new state: 3005 when manual rest is
            	// switched off, 3004 when it is switched on.
            	selectedRow = MANUALREST_ROW;
            	if(RoundSettings.manualRest)
                    {
                    	RoundSettings.manualRest = false;
                    	host.handleCommand(3005);
                    }
                    else if(!RoundSettings.manualRest)
                    {
                    	RoundSettings.manualRest = true;
                    	host.handleCommand(3004);
                    }
                    RoundTimerMIDlet.settingsChanged();
                    repaint();
				break;
			case 101:	// left softkey
				if(SoftKeyBar.isLeftPressed()) {
					openOverlay();
				}
				break;
			case 102:	// right softkey
				if(SoftKeyBar.isRightPressed()) {
					startTimer();
				}
				break;
			// A release outside every row clears the pressed highlights and returns early.
			default:	// No row was hit
				SoftKeyBar.releaseKeys();
				pressedRow = 0;						// Reset pressed row
				repaint();							// Redraw screen
				return;
			}

			SoftKeyBar.releaseKeys();
			pressedRow = 0;			// Reset pressed key
			repaint();				// Redraw screen
			
    	} else { // OVERLAY IS IN USE
    		// While the overlay is open, a release inside it goes to Overlay. A release elsewhere
    		// closes the overlay, and a command is sent only if the left softkey was both pressed
    		// and released.
    		if(Overlay.contains(x, y)) { 
           		Overlay.release(x, y, this, host);
           		repaint();				// Redraw screen
    		}else {		
            	if(SoftKeyBar.isLeftHit(this, x, y) && SoftKeyBar.isLeftPressed()) {
            		overlayOpen = false;

            		// The overlay selection (1 to 4) is mapped to its command code. Any other
            		// value closes the overlay without a command.
            		int selection = Overlay.getSelection();
            		
    				if (selection == 1) {
    					host.handleCommand(3021);
    				}
    				
    				if (selection == 2) {
    					host.handleCommand(3055);
    				}
    				
    				if (selection == 3) {
    					host.handleCommand(3058);
    				}
    				
    				if (selection == 4) {
    					host.handleCommand(3001);
    				}
    				
    				// The selection is reset to 4, so the next opening starts there.
    				Overlay.setSelection(4);
            	} else {
            		// Softkey was not hit
            		overlayOpen = false;
            	}
            	SoftKeyBar.releaseKeys();
           		repaint();
    		}
    		return;
    	}
    }
    
    /**
     * A press only marks the row as pressed and plays a click. The action happens in
     * pointerReleased().
     */
    protected final void pointerPressed(int x, int y) {
    	
    	if (!overlayOpen) {			//  There is no overlay on
			switch(this.rowAt(x, y)) {
    		case 1:
                    // Play a click sound
                	RoundTimerMIDlet.playClick();
                	
                    pressedRow = 1;
                    break;
                case 2:
                	// Play a click sound
                	RoundTimerMIDlet.playClick();
                	
                	pressedRow = 2;
                    break;
                case 3:
                    // The rest row stays silent and unhighlighted while resting is manual,
                    // matching pointerReleased().
                    if(!RoundSettings.manualRest)
                    {
                    	// Play a click sound
                    	RoundTimerMIDlet.playClick();
                    	
                    	pressedRow = 3;
                    }
                    break;
    			case 4:
                    	// Play a click sound
                    	RoundTimerMIDlet.playClick();
                    	
                    pressedRow = 4;
    				break;
    			case 101:	// left softkey
    				SoftKeyBar.pressLeft();
    				break;
    			case 102:	// right softkey
    				SoftKeyBar.pressRight();
    				break;
    			default:	// No row was hit
    				repaint(); 							// Redraw screen
    				return;
			}

			// Draw screen to visualize the change 
			repaint();
    	} else { // OVERLAY IS IN USE
    		// Check which overlay option was hit
    		if(Overlay.contains(x, y)) { 
    			// Set selected option as pressed 
    			Overlay.press(x, y);
    		} else {
    			// Softkey or outside overlay was hit
    			if(SoftKeyBar.isLeftHit(this, x, y) ) {
    					SoftKeyBar.pressLeft();
                }else if(SoftKeyBar.isRightHit(this, x, y) ) {
                	SoftKeyBar.pressRight();
                }
    		}
    		// Draw screen and changes 
    		repaint();
    	}
    }
    
    /**
     * Maps a x,y coordinate to a row - if any
     * 
     * @param x The x coordinate to map
     * @param y The y coordinate to map
     * @return The rowIndex belonging to x,y, 101/102 for the left/right softkey
     */
    private int rowAt(int x, int y) {
    	// Rows are tested before the softkeys, so a row that overlaps the softkey band wins. While
    	// resting is manual, the rest row cannot be hit.
    	if(roundsRow.containsY(y)) {
    		return 1;

    	} else if (roundTimeRow.containsY(y)) {
            return 2;

    	}else if (restTimeRow.containsY(y) && !RoundSettings.manualRest) {
            return 3;
    	}else if (manualRestRow.containsY(y)) {
    		return 4;
    	}
    	
    	// Returns 0 when neither a row nor a softkey was hit.
    	if(SoftKeyBar.isLeftHit(this, x, y))
    		return 101;
    	
    	if(SoftKeyBar.isRightHit(this, x, y))
    		return 102;
    	
    	return 0;
    }

    /**
     * Every key goes through Resources.mapKey(). Digit keys fall to the default branch, which
     * tests the raw keyCode.
     */
    public final void keyPressed(int keyCode) {

    	// Use screen specific functions
        int action = Resources.mapKey(keyCode);

        // Button was pressed from main screen
    	if(!overlayOpen) {
			// Overlay keys are routed to Overlay.handleKey() in the else branch; this switch only
			// runs while the overlay is closed.
			switch(action) {
	        case -11:
	        	host.handleCommand(3001);
	        	return;
	        case -8:
	        	return;
	        case -7:
	        	startTimer();
	        	return;
	        case -6:
	        	openOverlay();	// Open and draw overlay
	            return;
	        case -5:
	        	// Toggle manual rest when its row is selected
	        	if(selectedRow == MANUALREST_ROW) {
	        		// Enter toggles manual rest only while its row is selected; on other rows it
	        		// does nothing.
	        		if(RoundSettings.manualRest)
	        		{
	        			RoundSettings.manualRest = false;
	        			host.handleCommand(3005);
	        		}
	        		else if(!RoundSettings.manualRest)
	        		{
	        			RoundSettings.manualRest = true;
	        			host.handleCommand(3004);
	        		}
	        		RoundTimerMIDlet.settingsChanged();
	        		repaint();
	        	}
	        	return;
	        // Field order is 1 to 6 and wraps from 6 back to 1. From round seconds (3), the rest
	        // fields are skipped while resting is manual.
	        case -4:
	            // Next field, skipping the rest fields when resting is manual
	        	if(selectedRow == 3 && RoundSettings.manualRest)
                    {
	        			previousRow = selectedRow;
	        			selectedRow = MainScreen.MANUALREST_ROW;
                    }
	        	else if(selectedRow != MainScreen.MANUALREST_ROW)
	            {
	        		previousRow = selectedRow;
	        		selectedRow++;
	            }
	        	else
	            {
	        		previousRow = selectedRow;
	        		selectedRow = MainScreen.FIRST_ROW;
	            }
	        	// Draw change and don't check if value exist
	            repaint();
	            return;
	        // Reverse of the -4 order, wrapping from 1 to 6. From 6, the rest fields are skipped
	        // while resting is manual, so it goes to 3; otherwise it goes to 5.
	        case -3:
	        	// Previous field, skipping the rest fields when resting is manual
	        	if(selectedRow == MainScreen.MANUALREST_ROW && RoundSettings.manualRest)
	            {
	        		previousRow = selectedRow;
	        		selectedRow = 3;
	            }
	            else if(selectedRow != MainScreen.FIRST_ROW)
	            {
	            	previousRow = selectedRow;
	            	selectedRow--;
	            }
	            else
	            {
	            	previousRow = selectedRow;
	            	selectedRow = MainScreen.MANUALREST_ROW;
	            }
	        	// Draw change and don't check if value exist
	            repaint();
	            return; 
	        // Row order: 1→2; 2 or 3→4 or 5 (rest minutes or seconds), or →6 when resting is
	        // manual; 4 or 5→6; 6→1.
	        case -2:
	        	// Next row
	        	if(selectedRow == FIRST_ROW)
	        	{
	        		previousRow = selectedRow;
	        		selectedRow++;
	        	}
	        	else if(selectedRow == 2 && RoundSettings.manualRest)
	        	{
	        		previousRow = selectedRow;
	        		selectedRow = MANUALREST_ROW;
	        	}
	        	else if(selectedRow == 2 && !RoundSettings.manualRest)
	        	{
	        		previousRow = selectedRow;
	        		selectedRow += 2;
	        	}
	        	else if(selectedRow == 3 && RoundSettings.manualRest)
	        	{
	        		previousRow = selectedRow;
	        		selectedRow = MANUALREST_ROW;
	        	}
	        	else if(selectedRow == 3 && !RoundSettings.manualRest)
	        	{
	        		previousRow = selectedRow;
	        		selectedRow += 2;
	        	}
	        	else if(selectedRow == 4)
	        	{
	        		previousRow = selectedRow;
	        		selectedRow = MANUALREST_ROW;
	        	}
	        	else if(selectedRow == 5)
	        	{
	        		previousRow = selectedRow;
	        		selectedRow = MANUALREST_ROW;
	        	}
	        	else if(selectedRow == MANUALREST_ROW)
	        	{
	        		previousRow = selectedRow;
	        		selectedRow = FIRST_ROW;
	        	}
	        	repaint();
	        	return;
	        // Fields 2 to 5 move up one row by subtracting 2, floored at 1: 2→1, 3→1, 4→2, 5→3.
	        case -1:
	        	// Previous row
	        	if(selectedRow > FIRST_ROW && selectedRow < MANUALREST_ROW)
	        	{
	        		previousRow = selectedRow;
	        		selectedRow -= 2;
	        		selectedRow = selectedRow <= 0 ? FIRST_ROW : selectedRow;
	        	}
	        	else if(selectedRow == FIRST_ROW)
	        	{
	        		previousRow = selectedRow;
	        		selectedRow = MANUALREST_ROW;
	        	}
	        	else if(selectedRow == MANUALREST_ROW && !RoundSettings.manualRest)
	        	{
	        		previousRow = selectedRow;
	        		selectedRow = 5;
	        	}
	        	else if(selectedRow == MANUALREST_ROW && RoundSettings.manualRest)
	        	{
	        		previousRow = selectedRow;
	        		selectedRow = 3;
	        	}
	        	repaint();
	        	return;
	        default: 
	    	// Something else was pressed than the defined keys above - handle it below
			if(keyCode >= 48 && keyCode <= 57) // keys 0..9
			{
				// keyCode 48 to 57 are the codes of the characters '0' to '9', so keyCode - 48
				// gives the digit.
				switch(selectedRow)
				{
					
					// Handle <NUMBER> in Rounds row
					case MainScreen.FIRST_ROW: {	

			        	// Only the first digit typed into the row is taken
			        	if(this.previousRow != selectedRow) {	
			        		// Only the first digit counts: once previousRow equals the rounds row,
			        		// further digits are ignored until the selection changes.
			        		this.previousRow = selectedRow;
			        		RoundSettings.roundsTens = '0';	
			        		
			            	// The digit is clamped into [minRounds(), maxRounds()]; the tens digit
			            	// is forced to '0'.
			            	int value = keyCode - 48;
			        		if(value > RoundTimerMIDlet.maxRounds()) {
			        			value = RoundTimerMIDlet.maxRounds();
			        		}
			        		if(value < RoundTimerMIDlet.minRounds()) {
			        			value = RoundTimerMIDlet.minRounds();
			        		}
		                			
                            RoundSettings.roundsOnes = Integer.toString(value).charAt(0);
                				
			                // continue with the Round Time minutes
                            selectedRow = 2;
			        	}
	            		
			        	// Change settings to current content
	            		RoundSettings.applyDigits();
					}	break;
					
					// Handle minutes of the Round Time field
					case 2: {
						// maxMinuteDigit() is read only after updateMinuteDigits(), the same order
						// used in case 4 and in paint().
						RoundTimerMIDlet.updateMinuteDigits();
						int maxDigit = RoundTimerMIDlet.maxMinuteDigit();
		            	int digit = keyCode - 48;
		            	// Limit the digit
		        		if(digit > maxDigit) {
		        			digit = maxDigit;
		        		}
		        		
		                RoundSettings.roundMinuteChar = Integer.toString(digit).charAt(0);

		                // For fields 2 and 4 this moves on to the matching seconds field.
		                // previousRow stays on the minutes field, so the seconds field treats its
		                // next digit as the first one.
		                if(selectedRow < 5) {
		                	previousRow = selectedRow;
		                	selectedRow++;
		                } else {
		                	previousRow = selectedRow;
		                	selectedRow = MainScreen.FIRST_ROW;		                		
		                }
		            	// Change settings to current content
	            		RoundSettings.applyDigits();
					}	break;
					// Handle seconds of the Round Time field
					case 3: {	
						// The first digit starts the seconds, the second one completes them
			        	if(this.previousRow != selectedRow) {	
			        		// First digit: typing 4 stores "04".
			        		this.previousRow = selectedRow;
			        		RoundSettings.roundSecondsTens = '0';	

			            	// set digit value
			            	RoundSettings.roundSecondsOnes = Integer.toString(keyCode - 48).charAt(0);
			                
			        	} else {
			        		// Second digit shifts the first into the tens place: typing 4 then 5
			        		// stores "45". The selection then leaves the field.
			        		RoundSettings.roundSecondsTens = RoundSettings.roundSecondsOnes;
			        		RoundSettings.roundSecondsOnes = Integer.toString(keyCode - 48).charAt(0);
			        		
			        		this.previousRow = selectedRow;
			        		
				                // Skip the rest fields when resting is manual
				                if(RoundSettings.manualRest) {
				                	// When resting is manual, the rest fields are skipped and
				                	// entry wraps back to rounds.
				                	selectedRow = MainScreen.FIRST_ROW;		
				                } else {
				                	selectedRow = 4;	
				                }
			        	}
			        	// Change settings to current content
	            		RoundSettings.applyDigits();
					}	break;
					// Handle minutes of the Rest Time field
					case 4:{	
			        	RoundTimerMIDlet.updateMinuteDigits();
			        	int maxDigit = RoundTimerMIDlet.maxMinuteDigit();
			            int digit = keyCode - 48;
        				if(digit > maxDigit) {
        					digit = maxDigit;
        				}

		                RoundSettings.restMinuteChar = Integer.toString(digit).charAt(0);

		                if(selectedRow < 5) {
                            previousRow = selectedRow;
		                	selectedRow++;
		                } else {
		                	previousRow = selectedRow;
		                	selectedRow = MainScreen.FIRST_ROW;		                		
		                }
		            	// Change settings to current content
                		RoundSettings.applyDigits();
					}	break;
					// Handle seconds of the Rest Time field
					case 5: {
			        	// Same two-digit entry as the round seconds. The second digit always
			        	// returns to rounds, since rest seconds is the last time field.
			        	if(this.previousRow != selectedRow) {	
			        		this.previousRow = selectedRow;
			        		RoundSettings.restSecondsTens = '0';	

			            	// set digit value
			            	RoundSettings.restSecondsOnes  = Integer.toString(keyCode - 48).charAt(0);
			        	} else {
			        		RoundSettings.restSecondsTens = RoundSettings.restSecondsOnes;
			        		RoundSettings.restSecondsOnes = Integer.toString(keyCode - 48).charAt(0);
			        		this.previousRow = selectedRow;
			                selectedRow = MainScreen.FIRST_ROW;
			        	}
			        	// Change settings to current content
	            		RoundSettings.applyDigits();
					}	break;
					// Digits do nothing on the manual rest row apart from a repaint.
					case MANUALREST_ROW:{	// This is manual rest switch row - just refresh screen
						this.previousRow = selectedRow;
						selectedRow = MANUALREST_ROW;
					}	break;
					default:
						break;
				}
	    		// Runs after every digit key, including on rows that changed nothing.
	    		RoundTimerMIDlet.settingsChanged();
	            repaint();						// Let the user see the change
		    	return;
			}
			break;
	        }
    	} else {
    		// If overlay is used handle all input in Overlay class 
    		Overlay.handleKey(action, this, host);
    	}
    }  
    
    /**
     * Only sets the flag and repaints; paint() draws the overlay and swaps the softkey labels.
     */
    private void openOverlay() {
    	// Open overlay and draw canvas
        overlayOpen = true; 
        repaint();
	}
    
	/** 
     * Starts the timer based on the settings
     */
	private void startTimer() {
        // if the round time is zero, use one second
        if(RoundSettings.roundSeconds + RoundSettings.roundMinutes == 0)
        {
        	// The digit character is set together with the number, so the round time box shows the
        	// same value.
        	RoundSettings.roundSeconds = 1;
        	RoundSettings.roundSecondsOnes = '1';
        }
        // remember whether the rest time is zero
        if(RoundSettings.restSeconds + RoundSettings.restMinutes == 0)
        {
        	// Recomputed on every start, so it always reflects the current rest time.
        	RoundSettings.noRestTime = true;
        }
        else
        {
        	RoundSettings.noRestTime = false;
        }
        // Sent only after the settings above have been adjusted.
        host.handleCommand(3003);
	}

	protected final void paint(Graphics g) {
		
        /*
        *
        *   Drawing specific behavior
        *	- Sets the selected row according to current user chosen rowIndex
        *
        */
        
        // set font
        g.setFont(Resources.menuFont);
	    // Only a width change forces a new layout; the height is re-read each paint without one.
	    if(	canvasWidth != getWidth()) {
	    	this.layoutDirty = true;
	    }
        canvasWidth  = getWidth();
        canvasHeight = getHeight();

        // Only show the exit message if closing screen
	    if (exiting) {
    		// While exiting, only the message is drawn; nothing else is laid out or painted.
    		g.setColor(0x000000);
    		g.fillRect(0,0,canvasWidth,canvasHeight);
    		
	    	String message = "Exiting...";
    		g.setColor(0xffffff);
    		g.setFont(Resources.headingFont);
    		int width = Resources.headingFont.stringWidth(message);
    		g.drawString(message, (getWidth()-width)/2, canvasHeight/2, Graphics.TOP | Graphics.LEFT);
	    	return;
	    }
        
    	// draw the background
        g.setColor(0xe8e8e8);
        g.fillRect(0,0,canvasWidth,canvasHeight);
        
        // Update layout
        if(this.layoutDirty) {
        	
            boxHeight = Resources.menuFont.getHeight();

            // Example: an 18 px font gives rowGap 3, a padding of 3 and rowHeight 36.
            rowGap = boxHeight/6;
            int paddingStart = rowGap;

            int rowHeight = 2*this.boxHeight;
            
            // Fix row height to screen
            int screenHeight = getHeight()-Resources.softKeyBarHeight();
            
            // Space needed for five row heights plus padding. With the numbers above: 36*5 + 3 +
            // 3*4 = 195 px.
            int heightLeft = rowHeight*5 + rowGap + paddingStart*4;
            // Reduce boxes height + padding to fit the screen
            if( heightLeft > screenHeight ) {
            	int reduceHeight = heightLeft-screenHeight;
            	// The excess is divided over the 4 rows. On a 160 px area: (195 - 160) / 4 = 8, so
            	// rowHeight becomes 28.
            	rowHeight -= reduceHeight/this.rows.size();
            }

            // Set the position of all rows in y direction
            Row currentRow;
        	// Rows are stacked top-down in Vector order, each separated by paddingStart.
        	int startY = paddingStart;
            for(int index = 0; index < this.rows.size(); index++) {
            	currentRow = (Row)(this.rows.elementAt(index));
            	currentRow.setTop(startY);
            	currentRow.setBottom(currentRow.getTop()+rowHeight);
            	startY = currentRow.getBottom() + paddingStart;
            }

            // Set the summary text position 
            summaryBox.setTop(manualRestRow.getBottom() + paddingStart);

            // Set the boxes layout
            roundsBox.setTop(roundsRow.getCenterY() - boxHeight/2);
            roundsBox.setBottom(roundsBox.getTop() + boxHeight);
            
            roundTimeBox.setTop(roundTimeRow.getCenterY() - boxHeight/2);
            roundTimeBox.setBottom(roundTimeBox.getTop() + boxHeight);

            roundTimeCell.setTop(roundTimeBox.getTop());
            roundTimeCell.setBottom(roundTimeBox.getBottom());

            restBox.setTop(restTimeRow.getCenterY() - boxHeight/2);
            restBox.setBottom(restBox.getTop() + boxHeight);
            
            restCell.setTop(restBox.getTop());
            restCell.setBottom(restBox.getBottom());

            manualRestBox.setTop(manualRestRow.getCenterY() - boxHeight/2);
            manualRestBox.setBottom(manualRestBox.getTop() + boxHeight);
            
        	// Calculate where to place the boxes
            int reservedSpace = Resources.menuFont.stringWidth(" Manual rest: X");
            
            gap = 4; // distance between a value and following field
            
            // Set X position of rows
            labelX = rowGap;
            
        	// Set the horizontal bounds of the rows
            for(int index = 0; index < this.rows.size(); index++) {
                ((Row)(this.rows.elementAt(index))).setLeft(labelX);
                ((Row)(this.rows.elementAt(index))).setRight(getWidth()-labelX);
            }
            
            // Calculate column sizes
            colonWidth = Resources.menuFont.stringWidth(":");
            RoundTimerMIDlet.updateMinuteDigits();
            digitWidth = Resources.menuFont.stringWidth("0");
            roundsWidth = Resources.menuFont.stringWidth("0")+gap;
            // Every value box starts after a label column as wide as the sample text " Manual
            // rest: X".
            boxX = labelX+reservedSpace;				// From where boxes start
            twoDigitWidth = Resources.menuFont.stringWidth("00")+gap;
            rowWidth = Resources.menuFont.stringWidth("00:00 ")-2;
            
            // Now calculate box distance 
            roundsBox.setLeft(boxX);
            roundsBox.setRight(boxX + twoDigitWidth + gap);
            
            roundTimeBox.setLeft(boxX);
            roundTimeBox.setRight(roundTimeBox.getLeft() + roundsWidth);
            
            // The seconds cell starts after the gap, the colon and the minute digit, matching
            // where paint() draws the seconds.
            roundTimeCell.setLeft(boxX + gap + colonWidth + digitWidth);
            roundTimeCell.setRight(boxX +gap+colonWidth + digitWidth+ twoDigitWidth); // Only number space
            
            restBox.setLeft(boxX);
            restBox.setRight(boxX + roundsWidth);	// Same size as one digit (current)
            
            restCell.setLeft(boxX + gap + colonWidth + digitWidth);
            restCell.setRight(boxX +gap+colonWidth + digitWidth+ twoDigitWidth); // Only number space
            
            manualRestBox.setLeft(boxX);
            // The manual rest checkbox is square: boxHeight wide and boxHeight tall.
            manualRestBox.setRight(manualRestBox.getLeft()+boxHeight);
            
        	this.layoutDirty = false;
        }

        // Width of the time boxes
        rowWidth = gap + colonWidth + digitWidth + twoDigitWidth;
        
        // Reset highlighting
        roundsRow.setPressed(false);
        roundTimeRow.setPressed(false);
        restTimeRow.setPressed(false);
        manualRestRow.setPressed(false);

        // Highlight pressed row
        if( this.pressedRow == 1 ) {
        	roundsRow.setPressed(true);
        } else if( this.pressedRow == 2 ) {
        	roundTimeRow.setPressed(true);
        } else if( this.pressedRow == 3 ) {
        	restTimeRow.setPressed(true);
        } else if (this.pressedRow == 4 ) {
        	manualRestRow.setPressed(true);
        }

        // Check and set to visualize if resting is manual or not
        if(RoundSettings.manualRest) { // if it is manual resting 
        	restTimeRow.setDisabled(true);
        } else {
        	restTimeRow.setDisabled(false);
        }
        
        // draw rows with pressed one highlighted
        roundsRow.draw(g);
        roundTimeRow.draw(g);
        restTimeRow.draw(g);
        manualRestRow.draw(g);

        
        // First field 
        int startHeight = roundsBox.getTop();
        // The text baseline sits 3 px above the bottom of each box.
        int startByseline = startHeight + boxHeight-3;

        // Draw box for rounds
       	g.setColor((this.selectedRow != FIRST_ROW ? 0xffffff : 0x0f49aa));
        g.fillRect(boxX, startHeight, boxHeight , boxHeight);

        // Draw the border
       	g.setColor(0xafafaf);
        g.drawRect(boxX, startHeight, boxHeight, boxHeight);
        // Print the content of RoundSettings 	

        // Change text color depending on selection
       	g.setColor((this.selectedRow != FIRST_ROW ? 0x000000 : 0xffffff));
 
        g.drawString(RoundSettings.roundsOnes+"", boxX + 4, startByseline, Graphics.BASELINE | Graphics.LEFT );
            
        // Round time
        startHeight = roundTimeBox.getTop();
        startByseline = startHeight + boxHeight-3;

        // Draw box for roundTime
       	g.setColor(0xffffff);
        // rowWidth is recomputed on every paint. Example: if '0' is 8 px, '00' 16 px, ':' 4 px and
        // gap 4, then twoDigitWidth = 20 and rowWidth = 4+4+8+20 = 36.
        g.fillRect(boxX, startHeight, rowWidth, boxHeight);
         
        // Draw box for minutes 
       	g.setColor( (this.selectedRow != 2 ? 0xffffff : 0x0f49aa) );
        g.fillRect(boxX , startHeight, roundsWidth, boxHeight);
        // Draw minute text
       	g.setColor((this.selectedRow != 2 ? 0x000000 : 0xffffff));
       	RoundTimerMIDlet.updateMinuteDigits();
        g.drawString(RoundSettings.roundMinuteChar+"", boxX+ gap, startByseline, Graphics.BASELINE | Graphics.LEFT);

        // Draw box for seconds
       	g.setColor((this.selectedRow != 3 ? 0xffffff : 0x0f49aa));
        // Drawn 1 px lower so the top border drawn afterwards is not covered.
        g.fillRect(boxX+ gap + colonWidth + digitWidth, startHeight+1, twoDigitWidth, boxHeight);
            
        // Draw seconds text
       	g.setColor((this.selectedRow != 3 ? 0x000000 : 0xffffff));
        g.drawString(RoundSettings.roundSecondsTens+""+RoundSettings.roundSecondsOnes, boxX + gap + colonWidth +digitWidth, startByseline, Graphics.BASELINE | Graphics.LEFT);

        // draw colon between minutes and seconds
    	g.setColor(0x000000);
        g.drawString(":", boxX + gap+digitWidth, startByseline, Graphics.BASELINE | Graphics.LEFT);
    	g.setColor(0xafafaf);
        
        g.drawRect(boxX, startHeight, rowWidth, boxHeight);
        // Second field 
        startHeight = restBox.getTop();
        startByseline = startHeight + boxHeight-3;

        // Draw box for Rest Time
        // if not manual rest, draw minutes / seconds for rest time
        int startX = boxX;
       	// While resting is manual, only the selection fill is drawn for the rest time; its digits,
       	// colon and border are skipped.
       	if(!RoundSettings.manualRest) {
           	g.setColor(0xffffff);
            g.fillRect(startX , startHeight,  rowWidth, boxHeight);
        }
        
        // selection box
        if(this.selectedRow == 4) {
            g.setColor(0x0f49aa);
            g.fillRect(startX, startHeight, roundsWidth, boxHeight);
        }
        // Text starts one gap inside the box, the same offset used for the round time.
        startX += gap;
        
        if( !RoundSettings.manualRest ) {
        	g.setColor( (this.selectedRow != 4 ? 0x000000 : 0xffffff) );
        	RoundTimerMIDlet.updateMinuteDigits();
        	g.drawString(""+RoundSettings.restMinuteChar, startX, startByseline, Graphics.BASELINE | Graphics.LEFT);
        	
        	startX += colonWidth + digitWidth;
            
            if(this.selectedRow == 5) { // if selected
                g.setColor(0x0f49aa);
                g.fillRect(startX, startHeight + 1, twoDigitWidth, boxHeight);
            }

            g.setColor((this.selectedRow != 5 ? 0x000000 : 0xffffff));
            g.drawString(RoundSettings.restSecondsTens +""+ RoundSettings.restSecondsOnes, startX, startByseline, Graphics.BASELINE | Graphics.LEFT);

        	// draw colon between minutes and seconds
        	g.setColor(0x000000);
        	// Same colon x as the round time row, so both colons line up.
        	g.drawString(":", boxX + gap+digitWidth, startByseline, Graphics.BASELINE | Graphics.LEFT);
            
            g.setColor(0xafafaf);
            g.drawRect(boxX, startHeight, rowWidth, boxHeight);
            
        }
        
        startHeight = manualRestBox.getTop();
        startByseline = startHeight + boxHeight-3;

        g.setColor(0x000000);
        
        // Background
		g.setColor((this.selectedRow != MANUALREST_ROW ? 0xffffff : 0x0f49aa));
        g.fillRect(manualRestBox.getLeft(), startHeight, manualRestBox.getWidth(), manualRestBox.getHeight());
        
        g.setColor(0xafafaf);
        g.drawRect(manualRestBox.getLeft(), startHeight, manualRestBox.getWidth(), manualRestBox.getHeight());
        
        // draw X
      	if(RoundSettings.manualRest) {
          	g.setColor(this.selectedRow != MANUALREST_ROW ? 0x000000 : 0xffffff);
          	// HCENTER at left + boxHeight/2 centres the X in the square box.
          	g.drawString("X", manualRestBox.getLeft()+boxHeight/2, startByseline, Graphics.BASELINE | Graphics.HCENTER );

      	}
      	
      	// draw summary text
    	g.setColor(0xb7b7b7);
    	// The summary sits one padding below the manual rest row, as placed in the layout pass.
    	g.drawString(RoundSettings.summary(), labelX, summaryBox.getTop(), Graphics.TOP | Graphics.LEFT );

    	// The overlay is drawn last so it covers the rows, and it is limited to the area above the
    	// softkeys.
    	if(overlayOpen) {
			// Draw overlay on top of canvas
			Overlay.draw(g, this, canvasHeight-Resources.softKeyBarHeight());
			// Draw overlay softkeys  - back and ok
			SoftKeyBar.drawSoftKeys(g, canvasHeight, canvasWidth, "Select", "Back");
    	} else {
    	// Draw canvas softkeys - back and start
    		SoftKeyBar.drawSoftKeys(g, canvasHeight, canvasWidth, "Menu", "Start");
    	}
	}

    /**
     * Selects the given row and resets the previously selected row
     * @param i The row to select
     */
	public final void setSelectedRow(int i) {
		this.selectedRow = i;
		// 20 matches no row, so the next digit typed into rounds or a seconds field counts as a
		// first entry.
		this.previousRow = 20;
    }

}
