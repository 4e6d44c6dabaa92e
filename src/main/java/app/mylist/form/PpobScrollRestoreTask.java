package app.mylist.form;

/**
 * Runs after the scroll view has laid out, scrolling to saved x (index 0) and y (index 1).
 */
class PpobScrollRestoreTask implements Runnable {
    final MyListPpobFragment outer;
    final int[] scrollPosition;

    PpobScrollRestoreTask(MyListPpobFragment outer, int[] scrollPosition) {
        this.outer = outer;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void run() {
        this.outer.views.scrollView.scrollTo(this.scrollPosition[0], this.scrollPosition[1]);
    }
}
