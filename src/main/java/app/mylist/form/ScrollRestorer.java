package app.mylist.form;

import android.widget.ScrollView;

/**
 * Runs after the scroll view has laid out, scrolling to saved x (index 0) and y (index 1).
 */
class ScrollRestorer implements Runnable {
    final ScrollView scrollView;
    final int[] scrollPosition;

    ScrollRestorer(MyListBlogFragment2 owner, int[] scrollPosition) {
        this.scrollView = owner.views.scrollView;
        this.scrollPosition = scrollPosition;
    }

    ScrollRestorer(MyListPlaceFragment2 owner, int[] scrollPosition) {
        this.scrollView = owner.views.scrollView;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void run() {
        scrollView.scrollTo(scrollPosition[0], scrollPosition[1]);
    }
}
