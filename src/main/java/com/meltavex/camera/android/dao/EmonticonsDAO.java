package com.meltavex.camera.android.dao;

/**
 * EmonticonsDAO for emonticons
 */
public class EmonticonsDAO implements DAO {

}
