/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.renvora.agent.adapter;

public class CommissionDetailAdapter {

}
