/*
 * Scrolls the blog or place create form's scroll view to a saved position, using index 0 as x and
 * index 1 as y. The array is read only when the runnable runs.
 */
package app.mylist.form;

import android.widget.ScrollView;

class ScrollRestorer implements Runnable {
    final ScrollView scrollView;
    final int[] scrollPosition;

    ScrollRestorer(MyListBlogCreateFragment owner, int[] scrollPosition) {
        this.scrollView = owner.views.scrollView;
        this.scrollPosition = scrollPosition;
    }

    ScrollRestorer(MyListPlaceCreateFragment owner, int[] scrollPosition) {
        this.scrollView = owner.views.scrollView;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void run() {
        scrollView.scrollTo(scrollPosition[0], scrollPosition[1]);
    }
}
