package com.dalrivo.ui.pull.lib;

import com.dalrivo.ui.pull.lib.PullToRefreshBase.Mode;
import com.dalrivo.ui.pull.lib.PullToRefreshBase.Orientation;
import com.dalrivo.ui.pull.lib.PullToRefreshBase.State;

/**
 * Lets a fling that runs past the content's start or end show the loading layout for a moment,
 * like an elastic edge. A refreshable view calls this from its own overScrollBy.
 */
public final class OverscrollHelper {

	private OverscrollHelper() {
	}

	/**
	 * @param view
	 *            the pull-to-refresh wrapper of the view that overscrolled
	 * @param deltaX
	 *            change in x the content asked for
	 * @param scrollX
	 *            the content's x scroll before the change
	 * @param deltaY
	 *            change in y the content asked for
	 * @param scrollY
	 *            the content's y scroll before the change
	 * @param scrollRange
	 *            the content's largest scroll value along the pull direction
	 * @param fuzzyThreshold
	 *            pixels past an edge that still count as at the edge
	 * @param scaleFactor
	 *            how much larger the loading layout moves than the overscroll
	 * @param isTouchEvent
	 *            true when a finger drives the scroll; only flings move the layout
	 */
	public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
			int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
		int deltaValue, scrollValue, currentScrollValue;
		// Only the axis the wrapper pulls along is used.
		if (view.getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
			deltaValue = deltaX;
			scrollValue = scrollX;
			currentScrollValue = view.getScrollX();
		} else {
			deltaValue = deltaY;
			scrollValue = scrollY;
			currentScrollValue = view.getScrollY();
		}

		// Nothing moves while refreshing or when overscroll is turned off.
		if (!view.isPullToRefreshOverScrollEnabled() || view.isRefreshing()) {
			return;
		}
		Mode mode = view.getMode();
		// Only flings with a real change move the layout. A finger-driven overscroll is left to
		// the normal pull handling.
		if (mode.permitsPullToRefresh() && view.isPullToRefreshEnabled() && !isTouchEvent && deltaValue != 0) {
			int newScrollValue = deltaValue + scrollValue;
			// For example, with a threshold of 0, a scroll of 0 and a delta of -30 give -30, which
			// is past the start.
			if (newScrollValue < -fuzzyThreshold) {
				// Past the start: the header follows the fling.
				if (mode.showHeaderLoadingLayout()) {
					// The state is set only on the first frame, while the layout is still at rest.
					if (currentScrollValue == 0) {
						view.setState(State.OVERSCROLLING);
					}
					// The value is negative past the start. A scale of 1.5, a current scroll of 0
					// and a new value of -30 give -45.
					view.setHeaderScroll((int) (scaleFactor * (currentScrollValue + newScrollValue)));
				}
			} else if (newScrollValue > scrollRange + fuzzyThreshold) {
				// Past the end: the footer follows the fling.
				if (mode.showFooterLoadingLayout()) {
					if (currentScrollValue == 0) {
						view.setState(State.OVERSCROLLING);
					}
					// The value is positive past the end. A range of 1000, a new value of 1020, a
					// current scroll of 0 and a scale of 1 give 20.
					view.setHeaderScroll((int) (scaleFactor * (currentScrollValue + newScrollValue - scrollRange)));
				}
			} else if (Math.abs(newScrollValue) <= fuzzyThreshold
					|| Math.abs(newScrollValue - scrollRange) <= fuzzyThreshold) {
				// Back at an edge: the layout scrolls away.
				if (view.getState() == State.OVERSCROLLING) {
					// Only an overscroll is reset, so pulling and refreshing states are left
					// alone.
					view.setState(State.RESET);
				}
			}
		} else if (isTouchEvent && view.getState() == State.OVERSCROLLING) {
			// A finger caught the content while the fling showed the layout.
			view.setState(State.RESET);
		}
	}
}
