/*
 * Lets the user set either a minutes-and-seconds time or a single count by tapping digit pickers,
 * then hands the combined numbers to RoundTimerMIDlet.applyInput along with the mode given at
 * construction. The constructor splits each starting value into tens and units pickers and sets
 * their limits. paint recomputes digit sizes from the screen shape on every call, positions the
 * pickers and draws them, adding a colon in time mode. pointerPressed routes a touch to the first
 * picker that accepts it, pointerReleased releases them all, and the left soft key or the -5 and
 * -6 keys finish editing.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import roundtimer.RoundTimerMIDlet;
import roundtimer.Resources;

/**
 * Edits two two-digit values with digit pickers. For a time it shows the first units digit, a colon
 * and the second pair. For a single value it shows only the second pair.
 */
public final class TimerPickerScreen extends Canvas {
  private int width;
  private int height;
  private int dTens, dUnits;
  private int fTens, fUnits;
  private int mode;
  /**
   * These sizes stay -1 until the first paint computes them.
   */
  private int digitWidth = -1;
  private int gap = -1;
  private int digitHeight = -1;
  private int startX;
  private int startY;
  private DigitPicker firstTens;
  private DigitPicker firstUnits;
  private DigitPicker secondTens;
  private DigitPicker secondUnits;
  private String title;
  private boolean singleValue;
  private int innerWidth;
  private int usableHeight;
  private int contentTop;
  private int padding;
  private int bottomY;
  private int fontHeight;

  public TimerPickerScreen(String title, int firstValue, int secondValue, boolean singleValue, int mode) {
    this.setFullScreenMode(true);
    this.singleValue = singleValue;
    this.mode = mode;
    this.title = title;
    // A value splits into tens = v/10 and units = the remainder: 45 gives 4 and 5, and 7 gives 0
    // and 7.
    if (secondValue<10) {
      dTens = 0;
      dUnits = secondValue;
    }
    else {
      dTens = secondValue / 10;
      dUnits = secondValue-(dTens*10);
    }
    if (firstValue<10) {
      fTens = 0;
      fUnits = firstValue;
    }
    else {
      fTens = firstValue / 10;
      fUnits = firstValue-(fTens*10);
    }
    firstTens = new DigitPicker(fTens);
    firstUnits = new DigitPicker(fUnits);
    secondTens = new DigitPicker(dTens);
    secondUnits = new DigitPicker(dUnits);
    // firstTens is never positioned or drawn here. Its initial value still counts as tens in
    // applyInput.
    firstUnits.setMaxValue(RoundTimerMIDlet.maxMinuteDigit());
    // Time mode caps the second pair's tens at 5. Single mode instead gives round limits to the
    // units picker only, and its tens picker keeps its constructed limits.
    if (singleValue==false) {
      secondTens.setMaxValue(5);
    }
    else {
      secondUnits.setMaxValue(RoundTimerMIDlet.maxRounds());
      secondUnits.setMinValue(RoundTimerMIDlet.minRounds());
    }
  }

  public final void paint(Graphics g) {
    width = getWidth();
    height = getHeight();
    bottomY = height-Resources.softKeyBarHeight();
    g.setColor(0x00e8e8e8);
    g.fillRect(0, 0, width, height);
    g.setColor(0x00000000);
    g.setFont(Resources.titleFont);
      // A title too wide for the title font falls back to the text font, but its y offset is still
      // based on the title font.
      if (Resources.titleFont.stringWidth(title)>width) {
        g.setFont(Resources.textFont);
      }
    g.drawString(title, width/2, Resources.titleFont.getHeight()/4, 
                 Graphics.TOP|Graphics.HCENTER);
    innerWidth = 0;
    usableHeight = 0;
    // Digits start two title lines down, and usableHeight is what remains above the soft key bar
    // after one more title line.
    contentTop = Resources.titleFont.getHeight()<<1;

    fontHeight = Resources.titleFont.getHeight();
    padding = Resources.titleFont.stringWidth("a") / 2;
    usableHeight = bottomY-contentTop-fontHeight;
    // In landscape the height drives the size: each digit is half the usable height at a 10:14
    // width ratio, with a quarter-width gap. If three digits plus the gap and padding don't fit,
    // the width-based unit layout replaces this.
    if (width>height) {
      digitHeight = usableHeight / 2;
      innerWidth = width-(padding<<1);
      RoundTimerMIDlet.updateMinuteDigits();
      digitWidth = digitHeight * 10 / 14;
      gap = digitWidth / 4;
      if (digitWidth * 3 + gap + padding > innerWidth) {
        // The unit layout cuts the inner width minus padding into ten units, three per digit and
        // one for the gap.
        int u = (innerWidth-padding)/10;
        digitWidth = u*3;
        gap = u;
        digitHeight = digitWidth<<1;
      }
      int dx = padding + gap + digitWidth * 3;
      // A single value is laid out as a block two digit widths plus padding wide.
      if (singleValue) {
        digitHeight = usableHeight / 2;
        digitWidth = digitHeight * 10 / 14;
        dx = padding+(digitWidth<<1);  
      }
      startX = (width-dx)/2;
    }
    else {
      // Portrait worked example: width 228 and padding 4 give innerWidth 220, u = 21, digitWidth
      // 63, gap 21, digitHeight 126 and dx 214, so startX is 7. With usableHeight 200, 252 exceeds
      // it, and the height drops by 26 to 100.
      innerWidth = width-(padding<<1);
      RoundTimerMIDlet.updateMinuteDigits();
      int u = (innerWidth-padding)/10;
      digitWidth = u*3;
      gap = u;
      digitHeight = digitWidth<<1;
      int dx = padding + (digitWidth * 3) + gap;
      if ((digitHeight<<1) > usableHeight) {
        digitHeight -= ((digitHeight<<1) - usableHeight ) / 2;
      }
      if (singleValue) {
        // A single value gets wider digits, a third of the inner width each, then the same height
        // trim.
        digitWidth = innerWidth/3;
        digitHeight = digitWidth<<1;
        if ((digitHeight<<1) > usableHeight) {
          digitHeight -= ((digitHeight<<1) - usableHeight ) / 2;
        }
        dx = padding + (digitWidth<<1);
      }
      startX = (width-dx)/2;

    }
    // Spare height beyond twice the digit height is split evenly to center the digits vertically.
    if (usableHeight > (digitHeight<<1)) {
      contentTop += (usableHeight-(digitHeight<<1)) / 2;
    }
    startY = contentTop;
    // In single mode secondTens is placed but not drawn, and secondUnits sits half a digit plus
    // padding right of startX.
    if (singleValue) { 
      secondTens.setX(startX);
      secondTens.setY(startY);
      secondTens.setHeight(digitHeight);
      secondTens.setWidth(digitWidth);
      secondUnits.setX(startX + digitWidth/2 + padding);
      secondUnits.setY(startY);
      secondUnits.setHeight(digitHeight);
      secondUnits.setWidth(digitWidth);
    }
    else {
      RoundTimerMIDlet.updateMinuteDigits();
      firstUnits.setX(startX);
      firstUnits.setY(startY);
      firstUnits.setHeight(digitHeight);
      firstUnits.setWidth(digitWidth);
      // The gap sits between the first digit and the second pair, where the colon goes; the -2 and
      // +1 offsets leave three pixels between the two digits of the second pair.
      secondTens.setX(startX + digitWidth + gap - 2);
      secondTens.setY(startY);
      secondTens.setHeight(digitHeight);
      secondTens.setWidth(digitWidth);
      secondUnits.setX(startX + digitWidth*2 + gap+1);
      secondUnits.setY(startY);
      secondUnits.setHeight(digitHeight);
      secondUnits.setWidth(digitWidth);
    }
    if (singleValue==false) {
      RoundTimerMIDlet.updateMinuteDigits();
      firstUnits.draw(g);
      // colon between the minutes and the seconds
      int x = firstUnits.getX()+digitWidth;
      int y = startY+digitHeight/2;
      int w = (secondTens.getX()-(firstUnits.getX()+digitWidth))/6;
      int h = digitHeight / 5;
      g.fillRect(x+w, y+h, w<<2, h);
      g.fillRect(x+w, y+h*3, w<<2, h);
      secondTens.draw(g);
    }
    
    secondUnits.draw(g);
    SoftKeyBar.drawSoftKeys(g, height, width, "Back", "");
  }

  public final void keyPressed(int keyCode) {
    // key codes as mapped by Resources.mapKey
    int k = Resources.mapKey(keyCode);
    // Only these two keys are handled, so digits change by touch alone.
    switch (k) {
      // Both keys hand the current digits back to the main screen.
      case -6:
      case -5:      
        applyInput();
        break;
    }
  }
  
  /**
   * Tens and units are recombined, so pickers holding 0, 3, 4 and 5 give 3 and 45. In single mode
   * the second tens comes from the starting value, since that picker can't be pressed.
   */
  private void applyInput() {
    RoundTimerMIDlet.applyInput(firstTens.getValue() * 10 + firstUnits.getValue(),
                       secondTens.getValue() * 10 + secondUnits.getValue(), this.mode);
  }

  protected final void pointerReleased(int x, int y) {
    // The left soft key finishes editing only if it was also pressed, and in that case the pickers
    // are not released.
    if (SoftKeyBar.isLeftHit(this, x, y)) {
      if (SoftKeyBar.isLeftPressed()) {
        applyInput();
        SoftKeyBar.releaseKeys();
        return;
      }
    }
    firstTens.release();
    firstUnits.release();
    secondTens.release();
    secondUnits.release();
    SoftKeyBar.releaseKeys();
    this.repaint();
  }
  
  protected final void pointerPressed(int x, int y) {
    if (SoftKeyBar.isLeftHit(this, x, y)) {
      SoftKeyBar.pressLeft();
      this.repaint();
      return;
    }
    // Pickers are tried in order and the first one that accepts the touch takes it. secondTens is
    // skipped in single mode, and a touch that hits nothing causes no repaint.
    if (firstTens.press(x,y)==true) {
      this.repaint();
      return;
    }
    if (firstUnits.press(x,y)==true) {
      this.repaint();
      return;
    }
    if (!singleValue && secondTens.press(x,y)==true) {
      this.repaint();
      return;
    }
    if (secondUnits.press(x,y)==true) {
      this.repaint();
      return;
    }
  }
  

}
