/*
 * Prints A whenever an instance or any subclass instance is constructed.
 */
package com.evvenor.tingche.adapter.home;

public class TestJavaA {


    public TestJavaA(){
        System.out.print("A");
    }
}
