// Stand-in for libGDX Array (real name); members live in com.badlogic.gdx.utils.a_2.
package com.badlogic.gdx.utils;

public class Array<T> extends a_2<T> {
}
