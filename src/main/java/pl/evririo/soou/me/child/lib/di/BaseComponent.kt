/*
 * An empty marker interface with no members, for other types to implement.
 */
package pl.evririo.soou.me.child.lib.di

interface BaseComponent
