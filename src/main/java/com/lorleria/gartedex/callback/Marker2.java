package com.lorleria.gartedex.callback;

// 标记接口
public interface Marker2 {
}
