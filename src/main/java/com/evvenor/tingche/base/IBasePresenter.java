/*
 * Presenter contract with one method, clearPresenter, that implementers must provide.
 */
package com.evvenor.tingche.base;

public interface IBasePresenter {

    void clearPresenter();
}
