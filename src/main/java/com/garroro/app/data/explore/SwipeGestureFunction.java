package com.garroro.app.data.explore;

import android.graphics.Path;

import kotlin.jvm.functions.Function3;

import org.lormerex.lormerex.core.accessibility.AccessibilityService;

/**
 * Presses at a single screen point. x and y must be Floats and longPress a Boolean, or the casts
 * throw.
 */
public final class SwipeGestureFunction implements Function3 {

   public final NodeFinder this$0;
   public final AccessibilityService val$service;

   public SwipeGestureFunction(NodeFinder finder, AccessibilityService service) {
      this.this$0 = finder;
      this.val$service = service;
   }

   @Override
   public final Object invoke(Object x, Object y, Object longPress) {
      float xValue = (Float) x;
      float yValue = (Float) y;
      long duration;
      // A long press holds for 650 ms, while a plain tap lasts 60 ms.
      if ((Boolean) longPress) {
         duration = 650L;
      } else {
         duration = 60L;
      }

      // The path holds only a start point, so the gesture stays at (x, y) for the whole duration.
      Path path = new Path();
      path.moveTo(xValue, yValue);
      return NodeFinder.dispatchGesturePath(this.val$service, path, duration);
   }
}
