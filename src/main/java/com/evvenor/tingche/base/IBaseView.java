/*
 * Marker interface for views; it declares no methods at all.
 */
package com.evvenor.tingche.base;

public interface IBaseView {

}
