/*
 * Shows a menu image at the touch point and tracks which of three triangular regions above the
 * finger it is in. DOWN places the menu and builds the message, call and mail triangles around the
 * raw touch. MOVE hit-tests the triangles and swaps the menu image for the current choice, and UP
 * hides the menu. Sizes are read from the menu image on the first touch and kept.
 */
package com.talralia.elegantlocker.locker.interactions;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talralia.elegantlocker.utils.Polygon;
import com.talralia.elegantlocker.utils.SMLog;

public class ThreeWayMenuOnTouchListener implements View.OnTouchListener {

	/**
	 * Both stay -1 until the first touch, when they are read from the menu image, which must be
	 * laid out by then.
	 */
	private int menuWidth 	= -1;
	private int menuHeight 	= -1;
	private int touchPointX = 0;
	private int touchPointY = 0;

	private Polygon triangleMessage = null;
	private Polygon triangleCall = null;
	private Polygon triangleMail = null;

	private ImageView menu = null;

	private final int STATE_NONE_SELECTED 		= 0;
	private final int STATE_MESSAGE_SELECTED 	= 1;
	private final int STATE_MAIL_SELECTED 		= 2;
	private final int STATE_CALL_SELECTED 		= 3;
	private int currentActionState = STATE_NONE_SELECTED;

	/**
	 * Menu images by selection: index 0 is none, 1 is message, 2 is call and 3 is mail, so at
	 * least four entries are needed.
	 */
	private int[] menuResourceIDs = null;


	public ThreeWayMenuOnTouchListener(ImageView v, int[] ids) {
		menu = v;
		menuResourceIDs = ids;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int x = (int) event.getRawX();
		int y = (int) event.getRawY();

		if (menuWidth == -1) {
			menuWidth 	= menu.getWidth();
			menuHeight 	= menu.getHeight();
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			processActionDown(v, x, y);
			break;
		case MotionEvent.ACTION_UP:
			processActionUp(v, x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			processActionMove(v, x, y);
			break;
		}

		return true;
	}

	protected void processActionDown(View v, int x, int y) {

		FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) menu.getLayoutParams();

		// Centres the menu horizontally on the touch, with its bottom edge at the touch. Width 200
		// and height 120 at (500, 800) give margins of 400 and 680.
		lParams.leftMargin 	= x - menuWidth / 2;
		lParams.topMargin	= y - menuHeight;
		menu.setLayoutParams(lParams);

		SMLog.log("Process Action Down! lParams.leftMargin = "+lParams.leftMargin + " lParams.topMargin = "+lParams.topMargin);

		// Clears any choice left from the last gesture, since UP does not reset the state.
		updateUIState(STATE_NONE_SELECTED);
		menu.setVisibility(View.VISIBLE);

		drawTriangles(v, x, y);

	}

	protected void processActionUp(View v, int x, int y) {

		menu.setVisibility(View.INVISIBLE);

		if (currentActionState == STATE_CALL_SELECTED) {

		} else if (currentActionState == STATE_MESSAGE_SELECTED) {

		}

	}

	protected void processActionMove(View v, int x, int y) {

		// The triangles are built on DOWN, so MOVE assumes a DOWN came first. They are tested in
		// order message, call, mail, so points on a shared edge go to the first.
		if (triangleMessage.contains(x, y)) {
			updateUIState(STATE_MESSAGE_SELECTED);
		} else if (triangleCall.contains(x, y)) {
			updateUIState(STATE_CALL_SELECTED);
		} else if (triangleMail.contains(x, y)) {
			updateUIState(STATE_MAIL_SELECTED);
		} else {
			updateUIState(STATE_NONE_SELECTED);
		}

	}


	private void updateUIState(int state) {
		if (currentActionState != state) {
			
			switch (state) {
			case STATE_NONE_SELECTED:
				menu.setImageResource(menuResourceIDs[0]);
				break;
			case STATE_MESSAGE_SELECTED:
				menu.setImageResource(menuResourceIDs[1]);
				break;
			case STATE_MAIL_SELECTED:
				menu.setImageResource(menuResourceIDs[3]);
				break;
			case STATE_CALL_SELECTED:
				menu.setImageResource(menuResourceIDs[2]);
				break;
			}

			currentActionState = state;
		}
	}


	protected void drawTriangles(View v, int x, int y) {

		SMLog.log("Draw Triangle");

		// Triangle apexes sit (radius/2)*sqrt(3) above the touch. For example, a width of 200
		// gives radius 100 and an apex 86 px up. Call is the one between message and mail.
		final int radius = menuWidth / 2 ;

		// Message uses the base from x - radius to x. Mail is a right-angled triangle with its
		// vertical side at x + radius/2.
		triangleMessage = new Polygon(new int[]{ x, x-radius, x-radius/2}, new int[]{y, y, y - (int)(radius/2 * Math.sqrt(3))}, 3);
		triangleCall= new Polygon(new int[]{ x, x-radius/2, radius/2 +x}, new int[]{y, y - (int)(radius/2 * Math.sqrt(3)), y - (int)(radius/2 * Math.sqrt(3))}, 3);
		triangleMail= new Polygon(new int[]{ x, radius/2 +x, radius/2 +x}, new int[]{y, y, y - (int)(radius/2 * Math.sqrt(3))}, 3);
		
	}

}
