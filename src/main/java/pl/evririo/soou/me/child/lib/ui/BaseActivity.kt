/*
 * Declares an abstract AppCompatActivity subclass that adds no members.
 */
package pl.evririo.soou.me.child.lib.ui

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()
