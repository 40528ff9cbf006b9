package com.galdavel.dinggou.base;

/**
 * Base of the fragments under fragment/child: the same hooks and refresh contract as BaseFragment.
 */
public abstract class ChildFragment extends BaseFragment {
}
