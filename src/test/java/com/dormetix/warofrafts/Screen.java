/*
 * Reads a view tree for tests: find walks it depth first, a parent before its children and
 * children in index order, and returns the first TextView whose whole text equals the given
 * string. describe prints one line per view, with two more spaces of indent per level, giving the
 * class name, the resource entry name when the view has an id, and a TextView's text in quotes.
 */
package com.dormetix.warofrafts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Reads the screen for the tests and the start.
 */
public final class Screen {

    private Screen() {
    }

    /** The view in this tree that shows the given text, or null. */
    public static TextView find(View view, String text) {
        // The match is exact and case-sensitive; "AD X" does not match "AD XY".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view tree, one view a line. */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        // The root is indented two spaces; its children four, and so on.
        describe(view, "  ", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        // An id that is not a resource id, such as one from View.generateViewId, makes
        // getResourceEntryName throw Resources.NotFoundException.
        if (view.getId() != View.NO_ID) {
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
