package com.prinelio.sipparser;

import java.util.Vector;

/**
 *	Parameter 리스트를 다루는 static 함수들입니다.
 */
public class CSipUtility
{
	//	============================================================================
	//	ParameterParse()
	//	============================================================================
	public static int ParameterParse(Vector<CSipParameter> clsList, String strText, int iStartPos)
	{
		// Parses one parameter at iStartPos and appends it to the list. Returns its length, or -1.
		CSipParameter clsParam = new CSipParameter();
		int iPos = clsParam.Parse(strText, iStartPos);
		if (iPos == -1) return -1;
		clsList.add(clsParam);
		return iPos;
	}

	//	============================================================================
	//	ParameterSearch()
	//	============================================================================
	public static String ParameterSearch(Vector<CSipParameter> clsList, String strName)
	{
		// Returns the value of the first parameter whose name matches, ignoring case; null when
		// the list is null or none matches.
		if (clsList == null) return null;
		CSipParameter clsParam;
		int iSize = clsList.size();
		for (int i = 0; i < iSize; i++)
		{
			clsParam = clsList.get(i);
			if (clsParam.m_strName.equalsIgnoreCase(strName) == true)
			{
				return clsParam.m_strValue;
			}
		}
		return null;
	}

	//	============================================================================
	//	ParameterAdd()
	//	============================================================================
	public static boolean ParameterAdd(Vector<CSipParameter> clsList, String strName, String strValue)
	{
		if (clsList == null) return false;
		CSipParameter clsParam = new CSipParameter();
		clsParam.m_strName = strName;
		clsParam.m_strValue = strValue;
		clsList.add(clsParam);
		return true;
	}
}
