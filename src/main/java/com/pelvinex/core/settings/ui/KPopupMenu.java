/*
 * A popup container that closes itself when tapped anywhere or when any key is pressed. After
 * inflation it looks up the child view with the container id and registers itself as its own click
 * and key listener. Both paths call dismiss, which plays the exit animation on that container and
 * hands the response code and arguments to PopMenuExitAnimationListener.
 */
package com.pelvinex.core.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.cmcm.resources.AnimResIds;
import com.cmcm.resources.DimenResIds;
import com.cmcm.resources.ViewIds;
import com.pelvinex.core.util.notification.TrackingListener;

public class KPopupMenu extends RelativeLayout implements View.OnClickListener, View.OnKeyListener {
	private Context context;

	ViewGroup container;

	/**
	 * Read once from a dimension resource in the constructor and truncated to whole pixels.
	 */
	private int popMenuWidth = 0;

	TrackingListener popMenuStateListener;

	boolean exiting;

	public KPopupMenu(Context context) {
		this(context, null);
	}

	public KPopupMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KPopupMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		popMenuWidth = (int) this.context.getResources().getDimension(DimenResIds.popmenu_width_new);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// dismiss starts its animation on this view, so it must be found before any click or key
		// arrives.
		container = (ViewGroup) findViewById(ViewIds.container);
		setupListeners();
	}

	private void setupListeners() {
		setFocusable(true);
		setClickable(true);
		setOnKeyListener(this);
		setOnClickListener(this);
	}

	/**
	 * exiting is set here and never cleared in this class, so only the first call per instance
	 * starts the exit animation.
	 */
	private void dismiss(final int response, final Object... args) {
		if (exiting) {
			return;
		}
		exiting = true;
		Animation anim = AnimationUtils.loadAnimation(context, AnimResIds.lk_setting_popmenu_exit);
		anim.setAnimationListener(new PopMenuExitAnimationListener(this, response, args));

		container.startAnimation(anim);
	}

	public void setPopMenuStateListener(TrackingListener listener) {
		this.popMenuStateListener = listener;
	}

	/**
	 * Every key press is consumed and dismisses with -1. Key releases and any other action are
	 * left for other handlers.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		boolean consumed = false;

		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			consumed = true;
			dismiss(-1);
			break;

		case KeyEvent.ACTION_UP:
			break;
		}

		return consumed;
	}

	@Override
	public void onClick(View v) {
		if (exiting) {
			return;
		}
		dismiss(-1);
	}

}
