/*
 * NotificationBuilder puts this text into a BigTextStyle when it builds.
 */
package unnamed;

/**
 * Makes a notification a big-text one, showing the whole text when expanded.
 */
public final class ExpandedTextStyle {
    public CharSequence text;
}
