package com.melrolix.hndjpt.entity;

import java.io.Serializable;

/**
 * Marker interface: implementers become Serializable and share one entity type.
 */
public interface DataBaseEntity extends Serializable {

}
