/*
 * A permission entry that carries only an integer id.
 */
package unnamed

class PermissionItem(val id: Int)
