/*
 * Empty marker interface that Book implements to share a common type.
 */
package pl.evririo.soou.me.child.database.entities

interface BookOrRecording
