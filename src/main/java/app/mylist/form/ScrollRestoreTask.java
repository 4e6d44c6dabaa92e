/*
 * Scrolls the blog fragment's scroll view to a saved offset, using index 0 as x and index 1 as y.
 */
package app.mylist.form;

class ScrollRestoreTask implements Runnable {
    final MyListBlogFragment outer;
    final int[] scrollPosition;

    ScrollRestoreTask(MyListBlogFragment outer, int[] scrollPosition) {
        this.outer = outer;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void run() {
        this.outer.views.scrollView.scrollTo(this.scrollPosition[0], this.scrollPosition[1]);
    }
}
