/*
 * Declares an abstract Fragment subclass that adds no members.
 */
package pl.evririo.soou.me.child.lib.ui

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()
