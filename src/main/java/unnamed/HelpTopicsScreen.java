/*
 * Presents a help menu of three topics with one highlighted at a time, and opens the chosen topic
 * through RoundTimerMIDlet.openScreen with 3059, 3060 or 3061. paint lays out the three MenuItems
 * on every call, stacking them half a line apart below the title. The pointer handlers hit-test
 * against that layout through contains(y), so touches rely on an earlier paint. Keys move the
 * highlight without wrapping, select or go back, while touches highlight on press and open on
 * release. Soft keys use SoftKeyBar's shared pressed state in a press-then-release pattern, and
 * back is reported to the listener as command 3042.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import roundtimer.CommandListener;
import roundtimer.RoundTimerMIDlet;
import roundtimer.Resources;

public final class HelpTopicsScreen extends Canvas {
  private CommandListener listener;
  private int width;
  private int height;
  private int textY;
  /**
   * Because it is static, it is read from the title font once, at class initialization, and shared
   * by all instances; it spaces the items and indents the title.
   */
  private static int lineHeight = Resources.titleFont.getHeight();
  private MenuItem setupItem;
  private MenuItem settingsItem;
  private MenuItem timerItem;

  public HelpTopicsScreen(CommandListener listener) {
    this.setFullScreenMode(true);
    this.listener = listener;
    setupItem = new MenuItem("Timer Setup");
    settingsItem = new MenuItem("Settings");
    timerItem = new MenuItem("Timer");
    // Only one item is selected at a time. The handlers below keep this by clearing the other
    // flags whenever they select an item.
    setupItem.setSelected(true);
    settingsItem.setSelected(false);
    timerItem.setSelected(false);
  }

  protected final void paint(Graphics g) {

    // Each item's top is the previous item's top plus its height plus half a line, and the first
    // starts one and a half lines down, below the title. With lineHeight 20 the first top is 30,
    // and if that item reports height 20 the second starts at 60.
    setupItem.layout(lineHeight+lineHeight/2, lineHeight, this.getWidth());
    settingsItem.layout(setupItem.getTop()+setupItem.getHeight()+lineHeight/2, 
                   lineHeight, this.getWidth());
    timerItem.layout(settingsItem.getTop()+settingsItem.getHeight()+lineHeight/2, 
                lineHeight, this.getWidth());
    width = getWidth();
    height = getHeight();
    
    g.setColor(0x00e8e8e8);
    g.fillRect(0, 0, width, height);
    textY = lineHeight/6;
    g.setColor(0x00000000);
    g.setFont(Resources.titleFont);
    g.drawString("Help Topics", lineHeight, Resources.titleFont.getHeight()/4,Graphics.TOP|
                 Graphics.LEFT);
    textY+=lineHeight;
    g.setFont(Resources.textFont);
   
    setupItem.draw(g);
    settingsItem.draw(g);
    timerItem.draw(g);
    
    SoftKeyBar.drawSoftKeys(g, height, width, "Back", "Select");
  }
  
  public final void keyPressed(int keyCode) {
    // key codes as mapped by Resources.mapKey
    int k = Resources.mapKey(keyCode);
    switch (k) {
      case -2:
        // move to the next topic
        if (setupItem.isSelected()) {
          settingsItem.setSelected(true);
          setupItem.setSelected(false);
        }
        else if (settingsItem.isSelected()) {
          timerItem.setSelected(true);
          settingsItem.setSelected(false);
        }
        this.repaint();
        break;
      case -1:
        // move to the previous topic
        if (settingsItem.isSelected()) {
          settingsItem.setSelected(false);
          timerItem.setSelected(false);
          setupItem.setSelected(true);
        }
        else if (timerItem.isSelected()) {
          settingsItem.setSelected(true);
          setupItem.setSelected(false);
          timerItem.setSelected(false);
        }
        this.repaint();
        break;
        
      // The keys mapped to -7, -5 and -4 all open the highlighted topic, while -6 goes back.
      case -7:
      case -5:
      case -4:
        activateSelection();
        break;
      case -6:
        listener.handleCommand(3042);
       break;
    }

    // Every key ends in a repaint, including keys that match no case.
    this.repaint();
  }
  
  /**
   * While a single item is selected only one branch runs; it re-asserts the flags before opening
   * that topic's screen.
   */
  private void activateSelection() {
    if (setupItem.isSelected()) {
        setupItem.setSelected(true);
        settingsItem.setSelected(false);
        timerItem.setSelected(false);
        RoundTimerMIDlet.openScreen(3059);
    }
    if (settingsItem.isSelected()) {
      settingsItem.setSelected(true);
      setupItem.setSelected(false);
      timerItem.setSelected(false);
      RoundTimerMIDlet.openScreen(3060);
    }
    if (timerItem.isSelected()) {
      settingsItem.setSelected(false);
      setupItem.setSelected(false);
      timerItem.setSelected(true);
      RoundTimerMIDlet.openScreen(3061);
    }
    
  }
  protected final void pointerPressed(int x, int y) {
    // Items are hit-tested by y only, so a touch anywhere across an item's row counts.
    if (setupItem.contains(y)==true) {
      setupItem.setSelected(true);
      settingsItem.setSelected(false);
        timerItem.setSelected(false);
       RoundTimerMIDlet.touchFeedback();
    }
    if (settingsItem.contains(y)==true) {
      setupItem.setSelected(false);
      settingsItem.setSelected(true);
        timerItem.setSelected(false);
      RoundTimerMIDlet.touchFeedback();
    }
    if (timerItem.contains(y)==true) {
      setupItem.setSelected(false);
      settingsItem.setSelected(false);
      timerItem.setSelected(true);
      RoundTimerMIDlet.touchFeedback();
    }
    // Soft-key presses are only recorded here and the action waits for pointerReleased; a press
    // anywhere else clears any earlier press.
    if (SoftKeyBar.isLeftHit(this, x, y)) {
      SoftKeyBar.pressLeft();
    }
    else if (SoftKeyBar.isRightHit(this, x, y)) {
      SoftKeyBar.pressRight();
    }
    else {
      SoftKeyBar.releaseKeys();
    }
    this.repaint();
  }
  
  protected final void pointerReleased(int x, int y) {
    // Releasing over an item opens its screen at once, even if the press started on another item.
    if (setupItem.contains(y)==true) {
      setupItem.setSelected(true);
      settingsItem.setSelected(false);
      timerItem.setSelected(false);
      RoundTimerMIDlet.openScreen(3059);
    }
    if (settingsItem.contains(y)==true) {
      settingsItem.setSelected(true);
      setupItem.setSelected(false);
        timerItem.setSelected(false);
      RoundTimerMIDlet.openScreen(3060);
    }
    if (timerItem.contains(y)==true) {
      timerItem.setSelected(true);
      setupItem.setSelected(false);
        settingsItem.setSelected(false);
       RoundTimerMIDlet.openScreen(3061);
    }
    // A soft key acts only if the same key was pressed first, so sliding onto a key and lifting
    // does nothing.
    if (SoftKeyBar.isLeftHit(this, x, y)) {
      if (SoftKeyBar.isLeftPressed()) {
        listener.handleCommand(3042);
        SoftKeyBar.releaseKeys();
        return;
      }
    }
    if (SoftKeyBar.isRightHit(this, x, y)) {
      if (SoftKeyBar.isRightPressed()) {
        activateSelection();
        SoftKeyBar.releaseKeys();
        return;
      }
    }
    SoftKeyBar.releaseKeys();
    this.repaint();
  }
  
}
