/*
 * Running main prints AB, because TestJavaA's constructor runs before this one.
 */
package com.evvenor.tingche.adapter.home;

public class TestJavaB extends TestJavaA{
    public TestJavaB(){
        System.out.print("B");
    }

    public static void main(String[] args) {
        new TestJavaB();
    }

}
