/*
 * Adds no members, so it behaves exactly as CustomerDetailFragmentWithWillHousesDesc under another
 * name.
 */
package com.renvora.agent.fragment;

public class CustomerDetailFragment extends CustomerDetailFragmentWithWillHousesDesc {
}
