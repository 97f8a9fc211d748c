/*
 * Splits a server identification string on single spaces into a model, an optional system name and
 * a version, and flags it when the model is one of two fixed names.
 */
package com.prinelio.sipparser;

public class CSipServerInfo {
	public String m_strModelName	= null;
	public String m_strSystemName	= null;
	public String m_strVersion		= null;
	
	public boolean m_bEnabled		= false;
	
	public CSipServerInfo(String strText) {
		Parse(strText);
	}
	
	public int Parse(String strText) {
		// The token count decides the fields: one sets only the model, two set model and version,
		// three set model, system name and version, four or more set only the model. For X 1.0 the
		// model is X and the version is 1.0.
		String[] strArray = strText.split(" ");

		if(strArray.length > 0) {
			m_strModelName = strArray[0];
		}
		
		if(strArray.length == 2) {
			m_strVersion = strArray[1];
			
		} else if(strArray.length == 3) {
			m_strSystemName = strArray[1];
			m_strVersion = strArray[2];
			
		}
		
		if(m_strModelName != null) {
			if(m_strModelName.equals("iPECS-CM") == true) {
				m_bEnabled = true;
			} else if(m_strModelName.equals("iPECS-LIK") == true) {
				m_bEnabled = true;
			}
		}
		
		return 0;
	}
	
	public String toString() {
		StringBuffer clsBuffer = new StringBuffer();
		
		if(m_strModelName != null) {
			clsBuffer.append(m_strModelName);
		}
		
		if(m_strSystemName != null) {
			clsBuffer.append(" ");
			clsBuffer.append(m_strSystemName);
		}		
			
		if(m_strVersion != null) {
			clsBuffer.append(" ");
			clsBuffer.append(m_strVersion);
		}
		
		return clsBuffer.toString();
	}
}
