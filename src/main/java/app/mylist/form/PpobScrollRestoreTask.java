/*
 * Restores a saved scroll offset on the scroll view of either a MyListPpobFragment or a
 * MyListPpobCreateFragment. Each constructor sets one owner and leaves the other null. run uses
 * whichever owner is non-null, with index 0 as x and index 1 as y.
 */
package app.mylist.form;

class PpobScrollRestoreTask implements Runnable {
    final MyListPpobFragment outer;
    final MyListPpobCreateFragment createOuter;
    final int[] scrollPosition;

    PpobScrollRestoreTask(MyListPpobFragment outer, int[] scrollPosition) {
        this.outer = outer;
        this.createOuter = null;
        this.scrollPosition = scrollPosition;
    }

    PpobScrollRestoreTask(MyListPpobCreateFragment createOuter, int[] scrollPosition) {
        this.outer = null;
        this.createOuter = createOuter;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void run() {
        (this.outer != null ? this.outer.views : this.createOuter.views).scrollView.scrollTo(this.scrollPosition[0], this.scrollPosition[1]);
    }
}
