/*
 * An abstract class with no members; it can only serve as a supertype.
 */
package app.family.nav;

public abstract class ConnectFamilyBase {
}
