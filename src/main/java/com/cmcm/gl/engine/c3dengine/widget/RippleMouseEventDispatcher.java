/*
 * Buffers touch input as pending flags and latest positions, then hands it to every registered
 * listener when dispatch is called, once per frame. Moves arriving between dispatches overwrite
 * each other, so listeners see only the last position.
 */
package com.cmcm.gl.engine.c3dengine.widget;

import com.cmcm.gl.engine.math.Vector2;

import java.util.ArrayList;

public class RippleMouseEventDispatcher {

  /**
   * Raw list; dispatch casts each entry to Listener, so only Listener objects may be added.
   */
  private ArrayList mListeners;
  private Vector2 mMovePosition;
  private Vector2 mDownPosition;
  private boolean isMoved = false;
  private boolean isDown = false;
  private boolean isUp = false;

  public RippleMouseEventDispatcher() {
    super();
    mMovePosition = new Vector2();
    mDownPosition = new Vector2();
    mListeners = new ArrayList();
  }

  public void addListener(Listener listener) {
    mListeners.add(listener);
  }

  public void removeListener(Listener listener) {
    mListeners.remove(listener);
  }

  public void onMouseEventMove(float x, float y) {
    mMovePosition.x = x;
    mMovePosition.y = y;
    isMoved = true;
  }

  public void onMouseEventDown(float x, float y) {
    mDownPosition.x = x;
    mDownPosition.y = y;
    isDown = true;
  }

  public void onMouseEventUp() {
    isUp = true;
  }

  public void dispatch() {
    // At most one event kind goes out per dispatch, in the order down, move, up. The others stay
    // pending, so a down and a move in the same frame deliver the down first.
    if (isMoved && !isDown) {
      // With a move and an up both pending, this dispatch sends the move and a later one the up.
      isMoved = false;
      for (int  i =0; i < mListeners.size(); i++) {
        ((Listener) mListeners.get(i)).onMove(mMovePosition.x, mMovePosition.y);
      }
    } else if (isDown) {
      // Clearing only this flag leaves a pending move for the next dispatch, which sends its
      // stored position.
      isDown = false;
      for (int  i =0; i < mListeners.size(); i++) {
        ((Listener) mListeners.get(i)).down(mDownPosition.x, mDownPosition.y);
      }
    } else if (isUp) {
      isUp = false;
      for (int  i =0; i < mListeners.size(); i++) {
        ((Listener) mListeners.get(i)).up();
      }
    }
  }

  public interface Listener {

    void onMove(float x, float y);

    void down(float x, float y);

    void up();
  }
}
