/*
 * Extends the parent list fragment with three scroll effects for subclasses: when scrolling comes
 * to rest with the last adapter item near the bottom, it animates a short scroll over the
 * remaining gap; while scrolling, it shifts each visible item's R.id.picture image for a parallax
 * effect; and runEnterAnimation slides and fades in items the first time their position is shown.
 * initPullLoadView installs the scroll listener and needs mPullToLoadView to be a
 * PullToLoadViewLocal and mManager a LinearLayoutManager, or the casts fail. resetLoadState clears
 * the enter-animation counters so a reloaded list animates again.
 */
package cn.velravo.webexpo.fragment.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.srx.widget.PullCallback;

public abstract class BaseListFragment extends android.pattern.fragment.BaseListFragment implements PullCallback {

	protected void initPullLoadView() {
		super.initPullLoadView();
		((PullToLoadViewLocal)mPullToLoadView).setOnPullEventListener(new PullToLoadViewLocal.OnPullEventListener() {
			@Override
			public void pullEvent(MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						break;
				}
			}
		});

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Last animated value seen by the update listener; only the difference between
			// successive values is scrolled.
			int oldValue = 0;
			// Running snap animation, or null; while it is non-null no other one starts, and
			// onAnimationEnd clears it.
			ValueAnimator animator;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				curPos = ((LinearLayoutManager)mManager).findLastCompletelyVisibleItemPosition();
				// View of the last adapter item; it is null when that item is not laid out, and
				// then the method returns without snapping.
				View v = mManager.findViewByPosition(mAdapter.getItemCount() - 1);
				int scrolledY = mRecyclerView.getHeight() + mRecyclerView.getScrollY();
				if(v == null) return;
				switch (newState){
					case RecyclerView.SCROLL_STATE_DRAGGING:
						LogUtil.d("SCROLL_STATE_TOUCH_SCROLL");
						break;
					case RecyclerView.SCROLL_STATE_IDLE:
						LogUtil.d("SCROLL_STATE_IDLE"+scrolledY);
						// Gap in pixels between the last item's bottom and the bottom of the
						// visible area.
						dis = v.getBottom() - scrolledY;
						// When the last item is close to the bottom edge, animate the remaining distance
						if(dis < PixelUtil.dp2px(43)) {
							if(animating) break;
							if(animator != null) break;
							// Animates from the gap down to 0 over 200 ms; e.g. frames 60, 45, 20,
							// 0 only store 60 on the first frame (oldValue is 0, so no scroll),
							// then scroll by 15, 25 and 20, which is 60 px in total.
							animator = ValueAnimator.ofInt(dis, 0);
							animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
								public void onAnimationUpdate(ValueAnimator animation) {
									int value = (Integer) animation.getAnimatedValue();
									if(oldValue != 0) {
										mRecyclerView.scrollBy(0, oldValue - value);
									}
									oldValue = value;
								}
							});
							animator.setDuration(200);
							animator.setInterpolator(new AccelerateInterpolator());
							animator.addListener(new Animator.AnimatorListener() {
								@Override
								public void onAnimationStart(Animator animation) {
									LogUtil.d("onAnimationStart"+dis);
									// Stays true after the animation ends; only a later idle state
									// with a gap of at least 43 dp resets it, and until then no
									// new snap starts.
									animating = true;
								}

								@Override
								public void onAnimationEnd(Animator animation) {
									LogUtil.d("onAnimationEnd"+dis);
									animator = null;
								}

								@Override
								public void onAnimationCancel(Animator animation) {
									LogUtil.d("onAnimationCancel"+dis);
								}

								@Override
								public void onAnimationRepeat(Animator animation) {

								}
							});
							animator.start();
						} else {
							animating = false;
						}
						break;
					case RecyclerView.SCROLL_STATE_SETTLING:
						break;
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int firstVisibleItem = ((LinearLayoutManager)mManager).findFirstVisibleItemPosition();
				int lastVisibleItem = ((LinearLayoutManager)mManager).findLastVisibleItemPosition();
				// Parallax effect for the picture of each visible item
				for(int i = 0; i< lastVisibleItem - firstVisibleItem +1; i++) {
					View itemView = mManager.findViewByPosition(firstVisibleItem + i);
					if(itemView == null) {
						continue;
					}
					ImageView ivHead = (ImageView) itemView.findViewById(R.id.picture);
					if(ivHead == null) continue;
					// The picture height is computed once from the screen width at a 608:1080
					// ratio, e.g. 720 px wide gives 405.
					if(mPicRealY == 0) {
						mPicRealY = (int)(mScreenWidth*608/1080f);
					}
					int scrollY = mRecyclerView.getHeight();
					// The offset is zero when the picture's centre sits at the list's vertical
					// centre and changes linearly as the item moves away; e.g. with mPicRealY 608,
					// holderY 480, list height 1600 and item top 0, the value is -(128 * -496) /
					// 1600, truncated to 39.
					ivHead.setScrollY((int) -((float)((mPicRealY-holderY) * (itemView.getTop() + mPicRealY/2 - scrollY/2)) /scrollY) );
					ivHead.postInvalidate();
				}
			}
		});
	}

	public boolean animateItems = true;
	public int lastAnimatedPosition = -1;
	public int animateCount = 0;

	/**
	 * Only positions beyond lastAnimatedPosition animate, so each position animates once until
	 * resetLoadState; an item slides up 160 px and fades in over 700 ms, delayed 150 ms for each
	 * animation still pending, e.g. three items bound at once start at 0, 150 and 300 ms.
	 */
	protected void runEnterAnimation(View view, int position) {
		if (!animateItems) {
			return;
		}
		if (position > lastAnimatedPosition) {
			lastAnimatedPosition = position;
			view.setTranslationY(160);
			view.setAlpha(0.f);
			view.animate()
					.translationY(0)
					.alpha(1.f)
					.setInterpolator(new DecelerateInterpolator(3.f))
					.setDuration(700)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							// Lowers the pending count when an item finishes, never below zero, so
							// items bound later start with a shorter delay.
							if (animateCount > 0)
								animateCount--;
						}
					})
					.setStartDelay(animateCount * 150);
			animateCount++;
		}

	}

	int curPos = 0;
	/**
	 * Also resets the enter-animation state so that items shown after a reload animate again from
	 * position 0.
	 */
	protected void resetLoadState() {
		super.resetLoadState();
		lastAnimatedPosition = -1;
		animateCount = 0;
	}

	@Override
	public void showCustomToast(String msg) {
		WebExpoApplication.showCustomToast(msg);
	}

	int dis;
	boolean animating = false;

	int mPicRealY;
	/**
	 * Picture holder height in pixels; onScrolled uses mPicRealY minus this value as the parallax
	 * range.
	 */
	protected int holderY = PixelUtil.dp2px(240);
}
