/*
 * Callback run for a menu item at an index; DEFAULT calls skip(index) on the given source and
 * returns true.
 */
package app.core;

public interface MenuAction {
    public static MenuAction DEFAULT = new MenuAction() {
        @Override public boolean invokeItem(BufferedSource menu, int index) {
            menu.skip(index);
            return true;
        }
    };

    boolean invokeItem(BufferedSource bufferedSource, int index);
}
