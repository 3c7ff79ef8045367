/*
 * RulerView callbacks: typed old-to-new value changes, plus scroll start and end.
 */
package com.lorleria.gartedex.widgets;

public interface RulerListener<T> {

  void onValueChange(RulerView view, T oldValue, T newValue);

  /** 滑动开始 */
  void onScrollStart(RulerView view);

  /** 滑动结束 */
  void onScrollEnd(RulerView view);
}
