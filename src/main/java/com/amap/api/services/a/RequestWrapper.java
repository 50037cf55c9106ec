/*
 * Wraps a cj object as a de_2: i() forwards to the wrapped object's a(), and both map getters d()
 * and e() return null.
 */
package com.amap.api.services.a;

import java.util.Map;

class RequestWrapper extends de_2 {

    private cj request;

    RequestWrapper(cj request) {
        this.request = request;
    }

    @Override
    public String i() {
        return this.request.a();
    }

    @Override
    public Map<String, String> d() {
        return null;
    }

    @Override
    public Map<String, String> e() {
        return null;
    }

}
