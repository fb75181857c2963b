/*
 * Empty serializable base type. The adapter reads Satellite.SATELLITES as entries of this type and
 * keeps only the Satellite ones.
 */
package app.satellite.compass;

import java.io.Serializable;

public abstract class TypedRecord<T> implements Serializable
{
}
