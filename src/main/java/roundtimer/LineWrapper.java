package roundtimer;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Splits a text into lines no wider than a width in a font, at the text's newlines and between
 * words. A line keeps its newline; a line broken between words starts with the space.
 */
public final class LineWrapper implements Enumeration {

    private final Vector lines = new Vector();
    private int next = 0;

    public LineWrapper(Font font, String text, int width) {
        int lineStart = 0;
        int lastSpace = -1;
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\n') {
                lines.addElement(text.substring(lineStart, i + 1));
                lineStart = i + 1;
            } else if (i > lineStart && font.substringWidth(text, lineStart, i + 1 - lineStart) > width) {
                // Break before the last space, or inside a word that fills the line alone
                int end = (lastSpace > lineStart) ? lastSpace : i;
                lines.addElement(text.substring(lineStart, end));
                lineStart = end;
                i = end;
                continue;
            } else if (c == ' ') {
                lastSpace = i;
            }
            i++;
        }
        if (lineStart < text.length()) {
            lines.addElement(text.substring(lineStart));
        }
    }

    public int lineCount() {
        return lines.size();
    }

    public boolean hasMoreElements() {
        return next < lines.size();
    }

    public Object nextElement() {
        return lines.elementAt(next++);
    }
}
