/*
 * Empty DAO that DAOFactory registers under ERROR_MESSAGE; declares no members.
 */
package com.meltavex.camera.android.dao;

public class ErrorMessageDAO implements DAO {

}
