/*
 * Declares a DAO type with no fields or methods of its own.
 */
package com.meltavex.camera.android.dao;

public class HomeDAO implements DAO {

}
