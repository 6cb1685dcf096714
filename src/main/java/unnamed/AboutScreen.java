/*
 * Shows a full-screen about page with the app name, version, credits, a website link and a store
 * link, and lets the user open either link by keys or by touch. paint lays out the lines from top
 * to bottom and records the top edges of the link lines in fields. The pointer handlers hit-test
 * against those fields, so a touch only maps to a link after a paint. The selection field is
 * shared by the key and pointer handlers: it decides which link is drawn in the link font and
 * which one the fire key opens. Leaving the screen goes through the listener with command 3042.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import roundtimer.CommandListener;
import roundtimer.RoundTimerMIDlet;
import roundtimer.Resources;

public final class AboutScreen extends Canvas {
  private CommandListener listener;
  private int width;
  private int height;
  private int cursorY;
  private String version;
  /**
   * These vertical bounds are filled in by paint. They are all zero before the first paint, so the
   * strict range checks in the pointer handlers match nothing until then.
   */
  private int storeTop = 0;
  private int storeBottom = 0;
  private int websiteTop = 0;
  private int emailTop = 0;
  /**
   * 0 means no link, 1 the website, 2 the store; every pointer release resets it to 0.
   */
  private int selection = 0;
  private RoundTimerMIDlet midlet;


  public AboutScreen(CommandListener listener, String version, RoundTimerMIDlet midlet) {
    this.setFullScreenMode(true);
    this.listener = listener;
    this.version = version;
    this.midlet = midlet;
  }

  protected final void paint(Graphics g) {
    width = getWidth();
    height = getHeight();
    g.setColor(0x00e8e8e8);
    g.fillRect(0, 0, width, height);
    int lineHeight = Resources.textFont.getHeight();
    cursorY = lineHeight/2;
    g.setColor(0x00000000);
    g.setFont(Resources.titleFont);
    g.drawString("Round Timer X Lite", width/2, cursorY, Graphics.HCENTER|
                 Graphics.TOP);
    g.setFont(Resources.textFont);
    cursorY+=lineHeight;
    g.drawString("Version "+this.version, width/2, cursorY, Graphics.HCENTER|
                 Graphics.TOP);
    cursorY+=lineHeight;
    g.drawString("Copyright (c) 2012", width/2, cursorY, Graphics.HCENTER|
                 Graphics.TOP);
    cursorY+=lineHeight;
    g.drawString("Sam Taylor", width/2, cursorY, Graphics.HCENTER|
                 Graphics.TOP);
    cursorY+=lineHeight;
    // Every line advances by the text font height, even the title line. With lineHeight 20 the
    // first four lines start at 10, 30, 50 and 70, so websiteTop is 90, emailTop 110, storeTop 130
    // and storeBottom 170.
    websiteTop = cursorY;
    g.setColor(0x7fff);
    if (selection==1) {
      g.setFont(Resources.linkFont);
    }
    g.drawString("www.timer.example", width/2, cursorY, Graphics.HCENTER|
                 Graphics.TOP);
    // Color and font are reset so the email line is drawn plainly; emailTop also serves as the
    // lower bound of the website hit area.
    g.setColor(0x00000000);
    g.setFont(Resources.textFont);
    cursorY+=lineHeight;
    emailTop = cursorY;
    g.drawString("info@timer.example", width/2, cursorY, Graphics.HCENTER|
                 Graphics.TOP);
    g.setColor(0x7fff);
    // The link font set here stays for both store lines, so the whole two-line store link is
    // highlighted.
    if (selection==2) {
      g.setFont(Resources.linkFont);
    }
    cursorY+=lineHeight;
    storeTop = cursorY;
    
    g.drawString("Unlimited full version", width/2, cursorY, Graphics.HCENTER|
                 Graphics.TOP);
    cursorY+=lineHeight;
    
    g.drawString("available in Nokia Store.", width/2, cursorY, 
                 Graphics.HCENTER|Graphics.TOP);
    // The store hit area closes at the bottom of its second line.
    storeBottom = cursorY+lineHeight;

    SoftKeyBar.drawSoftKeys(g, height, width, "Back", "");
  }
  
  public final void keyPressed(int keyCode) {
    // key codes as mapped by Resources.mapKey
    int k = Resources.mapKey(keyCode);
    // The fire key opens the highlighted link; with nothing highlighted it sends command 3042, as
    // the left soft key does.
    if (k==-5&&selection==2) {
      openStore();
      return;
    }
    else if (k==-5&&selection==1) {
      openWebsite();
      return;
    }
    else if (k==-5||k==-6) {
      listener.handleCommand(3042);
    }
    // Up cycles none, store, website, none, moving upward through the links; down cycles the other
    // way.
    if (k==-1) {
      if (selection==0) {
        selection = 2;
      }
      else if (selection==2) {
        selection = 1;
      }
      else if (selection==1) {
        selection = 0;
      }
      this.repaint();
      return;
    }
    else if (k==-2) {
      if (selection==0) {
        selection = 1;
      }
      else if (selection==1) {
        selection = 2;
      }
      else if (selection==2) {
        selection = 0;
      }
      this.repaint();
      return;
    }
  }
  
  protected final void pointerPressed(int x, int y) {
    // Above the soft key bar a press only highlights the link under it, and the link opens on
    // release. A press in the bar clears the highlight and shows the left key pressed.
    if (y<height-Resources.softKeyBarHeight()) {
      SoftKeyBar.releaseKeys();
      if (y>storeTop&&y<storeBottom) {
        selection = 2;
      }
      if (y>websiteTop&&y<emailTop) {
        selection = 1;
      }
    }
    else {
      selection = 0;
        SoftKeyBar.pressLeft();
    }
    this.repaint();
  }
  
  protected final void pointerReleased(int x, int y) {
    int h = height-Resources.softKeyBarHeight();
    // The highlight is cleared before the hit test, so the next paint shows no link highlighted
    // while the request runs.
    selection = 0;
    SoftKeyBar.releaseKeys();
    if (y<h) {
      this.repaint();
      if (y>storeTop&&y<storeBottom) {
        openStore();
      }
      if (y>websiteTop&&y<emailTop) {
        openWebsite();
        return;
      }
    }
    else {
      // Any release inside the bar leaves the screen, whichever side was touched and wherever the
      // press began.
      listener.handleCommand(3042);
    }
  }
  
  private void openWebsite() {
    // If the platform cannot handle the request, the trace is printed and the screen stays open.
    try {
      midlet.platformRequest("http://timer.example"); 
    }
    catch (ConnectionNotFoundException e) {
      e.printStackTrace();
    }
  }
  
  private void openStore() {
    try {
      midlet.platformRequest("http://store.ovi.mobi/content/231491"); 
    }
    catch (ConnectionNotFoundException e) {
      e.printStackTrace();
    }
  }
}
