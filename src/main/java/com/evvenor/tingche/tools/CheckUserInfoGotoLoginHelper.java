/*
 * Declares an empty class with no fields or methods.
 */
package com.evvenor.tingche.tools;

public class CheckUserInfoGotoLoginHelper {


}
