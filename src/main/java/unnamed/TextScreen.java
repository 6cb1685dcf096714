package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import roundtimer.LineWrapper;
import roundtimer.Resources;
import roundtimer.RoundTimerMIDlet;

/**
 * Displays a scrollable text.
 * Lines starting with '#' are drawn as headings.
 */
public final class TextScreen extends Canvas {
    private int width, height;
    private int textY, padding;
    private boolean dragged = false;

    /**
     * Lines are counted with the heading font height, the same step paint() uses, so the scroll
     * limits match the drawn text.
     */
    private int contentHeight = 0;
    private int scrollY=0;			// Current scroll in pixels
    private int lastPointerY  = -1;// Událost pro drag 
    
    private int viewHeight;
    
    private String text;
    
    /**
     * Example: 20 wrapped lines with a 16 px heading font and a 12 px text font give 20*16 + 5*12
     * = 380 px.
     */
    public TextScreen(String textInput) {
        this.setFullScreenMode(true);
        text=textInput;
        
    	// Calculate content height, wrapped to the width paint() uses
        padding=Resources.textFont.getHeight()/2;
        LineWrapper line = new LineWrapper(Resources.headingFont,text,this.getWidth()-padding*2);
        // Count number of lines that the text needs
        contentHeight = line.lineCount();
        // Calculate the height
        contentHeight *=Resources.headingFont.getHeight();
        // Add some extra space below the text
        contentHeight+=5*Resources.textFont.getHeight();
		// Fixed at construction; it is not updated if the canvas size changes later.
		viewHeight = getHeight()-Resources.softKeyBarHeight();
    }


    protected final void paint(Graphics g) {
        width  = this.getWidth();
        height = this.getHeight();
    
    	// draw the background
        g.setColor(0xe8e8e8);
        g.fillRect(0,0,width,height);
        
        textY = Resources.textFont.getHeight()/2;
        
        // draw all the text paragraphs
        padding=Resources.textFont.getHeight()/2;

        g.setColor(0x000000);
        g.setFont(Resources.textFont);
        
        // All lines are wrapped to the heading font width, so lines shown in the smaller text font
        // stay inside the padding as well.
        LineWrapper lines = new LineWrapper(Resources.headingFont,text,this.getWidth()-padding*2);
        
        while( lines.hasMoreElements() ) {
        	String item=lines.nextElement().toString();
        	// Replace newline with space
        	item=item.replace('\n', ' ');
        	// Convert heading to big char font
        	if(item.startsWith("#")) {
        		g.setFont(Resources.headingFont);
        		// The '#' marker is stripped first, then any leading space, so "# Title" is drawn
        		// as "Title".
        		item = item.substring(1);
        	}else {
        		g.setFont(Resources.textFont);
        	}
        	
    		// Remove first space
    		if(item.startsWith(" ")) {
    			item = item.substring(1);
    		}
        	
        	g.drawString(item, padding, -scrollY+textY, Graphics.TOP | Graphics.LEFT);

        	// Every line advances by the heading font height, whatever font it was drawn in.
        	textY += Resources.headingFont.getHeight();
        }

    	ScrollBar.draw(g , this.getWidth(), viewHeight, scrollY, contentHeight);

    	SoftKeyBar.drawSoftKeys(g, height, width, "Back", "");
    }

    public final void keyRepeated(int keyCode)
    {
    	// Holding a key scrolls repeatedly at the same step.
    	keyPressed(keyCode);
    }
    
    public final void keyPressed(int keyCode) 
    {
        int action = Resources.mapKey(keyCode);
        switch (action) 
        {
            case -6:
            case -5:
            	RoundTimerMIDlet.openScreen(3058);
            	break;
            case -2:	// Scroll down
            	// Example: a 16 px heading font scrolls 48 px per press. After every key, the
            	// scroll is clamped to the range 0 to contentHeight - viewHeight.
            	this.scrollY += Resources.headingFont.getHeight()*3;	// Fixed jump over 3 lines down
            	break;
            case -1:	// Scroll up
            	this.scrollY -= Resources.headingFont.getHeight()*3;	// Fixed jump over 3 lines up
            	break;
            default:
            	break;
        }
        // Could the screen be scrolled up more
        if(scrollY < 0) {			
        	// Do not scroll up more 
        	scrollY =0;
        } 
        // Can the screen be scrolled down more
        else if (scrollY + viewHeight > contentHeight) {
        	// Do not scroll down more 
        	scrollY =Math.max(0, contentHeight-viewHeight);
        }
        // Draw results
        repaint();
    }
    
	protected final void pointerDragged(int x, int y) {
		// Dragging above the softkeys counts as a drag
		if(y < height-Resources.softKeyBarHeight()) {	
			// Marks the gesture as a drag, so the following release is not taken as a softkey tap.
			dragged = true;
		}
		

    	// Moving the pointer up (y decreasing) gives a positive value and scrolls the content
    	// down.
    	int deltaY = lastPointerY - y;

    	// Scrolling only happens when the text is taller than the area above the softkeys.
    	if(contentHeight > this.getHeight()-Resources.softKeyBarHeight()) {
			this.scrollY += deltaY;
			// Could the screen be scrolled up more
			if(this.scrollY  < 0) {			
				// Do not scroll up more 
				this.scrollY  =0;
			} 
			// Can the screen be scrolled down more
			else if (scrollY  + viewHeight > contentHeight) {
				// Do not scroll down more 
				this.scrollY  =contentHeight-viewHeight;
			}
		}
    	repaint();
		// Remember where the pointer was so you can calculate next pixel till difference
		lastPointerY = y;
	}
	
    protected final void pointerPressed(int x, int y)  {	
    	// Gives the first pointerDragged() call a starting point.
    	lastPointerY = y;
		if(y < height-Resources.softKeyBarHeight())
			SoftKeyBar.releaseKeys();
		else {
			SoftKeyBar.pressLeft();
			repaint();
		}
    	
    }
    
    protected final void pointerReleased(int x, int y) {
    	// Reset Drag to not continue dragging with remained value
    	this.lastPointerY = -1;
    	
    	// This local height shadows the field; it is the bottom of the area above the softkeys.
    	int height = this.height-Resources.softKeyBarHeight();
    	
        SoftKeyBar.releaseKeys();
        
		// Don't go the main screen if drag occurred
		if( this.dragged == true ) {
			this.dragged = false;
			// A release that ends a drag never counts as a softkey tap.
			return;
		}
		
		// Check for hit on softkeys - abort if not
		if(y < height) {
			repaint();
			return;
		}

		// Softkey was hit - release keys and return to main screen
    	SoftKeyBar.releaseKeys();
    	// Any release in the softkey band leaves the screen, the same as keys -6 and -5.
    	RoundTimerMIDlet.openScreen(3058);
    }
    
}
