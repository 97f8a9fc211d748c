/*
 * Parses and rebuilds a SIP address value in the From form: an optional display name, a URI either
 * inside angle brackets or bare, then ';'-separated parameters. Parse walks the text once to find
 * where the name and the URI lie. It hands the URI to CSipUri and each parameter to CSipUtility,
 * and reports how many characters it consumed, stopping before a ',' so a caller can read a
 * following value. toString writes the stored fields back, and the static Create methods build an
 * instance directly, with or without a tag parameter.
 */
package com.prinelio.sipparser;

import java.util.Random;
import java.util.Vector;

/**
 *	 CSipFrom 클래스
 *  
 */
public class CSipFrom 
{
	/**
	 * Display name without its quotes; null when none was parsed or given, in which case toString
	 * writes only the bracketed URI.
	 */
	public String m_strDisplayName;
	public CSipUri m_clsUri;
	/**
	 * Parameters after the URI, in order; null until Parse finds text after the URI or
	 * AddParameter is first called.
	 */
	public Vector<CSipParameter> m_clsParamList;

	//	============================================================================
	//	Parse()
	//	============================================================================
	public int Parse(String strText, int iStartPos)
	{
		int iLen = strText.length();
		int iStartPosInit = iStartPos;
		int iDisplayStartPos = 0;
		int iUriStartPos = 0;
		int iUriEndPos = 0;
		int i;
		int j;
		// Scan state: 0 is outside any quoted or bracketed part, 1 is inside a quoted display
		// name, 2 is inside <...>.
		byte cType = 0;
		// Name and parameters are reset so a reused object keeps neither from an earlier Parse;
		// m_clsUri is replaced further down instead.
		m_strDisplayName = null;
		m_clsParamList = null;

		//	======================================
		//	Display Name 이하의 파트를 분석합니다.
		//	======================================
		for (i = iStartPos; i < iLen; i++)
		{
			// The loop stops at the '>' that closes the URI, or, outside quotes and brackets, at
			// the first ';' or ','; otherwise it runs to the end of the text.
			if (cType == 1)
			{
				if (strText.charAt(i) == (char)0x22)	//	".
				{
					// The name is the text between the quotes: for "Alice" <sip:a@h> the quotes at
					// 0 and 6 give Alice. Inside quotes only '"' is checked, so ';', ',' and '<'
					// there are ignored.
					m_strDisplayName = strText.substring(iDisplayStartPos, i);
					if (m_strDisplayName == null) return -1;
					cType = 0;
				}
			}
			else if (cType == 2)
			{
				// Only '>' ends the bracketed URI, so a ';' inside <...> stays part of the URI
				// text.
				if (strText.charAt(i) == (char)0x3E)	//	>.
				{
					iUriEndPos = i;
					break;
				}
			}
			else
			{
				if (strText.charAt(i) == (char)0x22)	//	".
				{
					//	Display Name이 나오는 경우입니다.
					cType = 1;	/** Quoted Data 영역의 시작입니다. */
					iDisplayStartPos = i + 1;
				}
				else if (strText.charAt(i) == (char)0x3C)	//	<
				{
					/** URI 영역이 나오는 경우입니다. */
					cType = 2;	/** URI 영역이 시작입니다. */
					iUriStartPos = i + 1;
					// An unquoted display name is the text before '<' with trailing blanks
					// dropped: for Bob <sip:b@h> the '<' at 4 makes the backward scan skip the
					// space at 3 and stop at 2, giving Bob. Leading blanks are kept, and an
					// all-blank prefix leaves the name null.
					if (m_strDisplayName == null && i > iStartPos)
					{
						/** 공백까지 뒤지면서 display name 이 나오는지 살펴봅니다. */
						for (j = i - 1; j >= iStartPos; j--)
						{
							if (strText.charAt(j) != (char)0x20 && strText.charAt(j) != (char)0x09)
							{
								/** Display Name 부분을 별도로 복사합니다. */
								m_strDisplayName = strText.substring(iStartPos, j+1);
								break;
							}
						}
					}
				}
				else if (strText.charAt(i) == (char)0x3B || strText.charAt(i) == (char)0x2C)	//	;, (COMMA)
				{
					/** Parameter List가 나올 경우입니다. */
					break;
				}
			}
		}

		//	======================================
		//	SIP URI를 분석합니다.
		//	======================================
		int iPos;

		// Step past the character that stopped the scan ('>' or ';'). When the text ran out, or at
		// a ',' that is left for the caller, there is nothing to skip.
		if (i == iLen || strText.charAt(i) == (char)0x2C) iPos = i;
		else iPos = i + 1;

		// Both bounds are set only when '<' and a later '>' were seen, since each is at least 1
		// then. For "Alice" <sip:a@h> they are 9 and 16, so CSipUri receives sip:a@h.
		if (iUriStartPos > 0 && iUriEndPos > 0)
		{
			//	< > 안의 URI가 들어있는 경우입니다.
			String strUri = strText.substring(iUriStartPos, iUriEndPos);
			if (strUri == null) return -1;
			m_clsUri = new CSipUri();
			if (m_clsUri == null) return -1;
			if (m_clsUri.Parse(strUri, 0) == -1) return -1;
		}
		else
		{
			/** < > 로 둘러씨이지 않은 도메인이 들어있는 경우입니다.
			 * 	iStartPos부터 scan을 멈춘 문자 앞까지를 SIP URI 입력으로 넣습니다. */
			String strUri = strText.substring(iStartPos, i);
			if (strUri == null) return -1;
			m_clsUri = new CSipUri();
			if (m_clsUri == null) return -1;
			// For the bare form, e.g. sip:c@h;tag=2, the scan stopped at the ';' at 7, so CSipUri
			// received sip:c@h. This branch is also taken when '<' had no closing '>', and the
			// text handed over then starts at iStartPos. The returned length is only checked for
			// failure, since iStartPos is reset from iPos next.
			iStartPos = m_clsUri.Parse(strUri, 0);
			if (iStartPos == -1) return -1;
		}
			
		// iPos is just past the '>' or ';' that stopped the scan, or at the end or a ','; in the
		// bracketed example it is 17, the ';' before tag=1.
		iStartPos = iPos;

		//	======================================
		//	Parameter List를 분석합니다.
		//	======================================
		if (iStartPos < iLen)
		{
			// The list is created whenever any text is left, so a value followed only by blanks or
			// ',' ends up with an empty list.
			m_clsParamList = new Vector<CSipParameter>();
			if (m_clsParamList == null) return -1;
			while (iStartPos < iLen)
			{
				char cChar = strText.charAt(iStartPos);
				// Blanks and every ';' are skipped, so repeated or padded separators are accepted.
				if (cChar == (char)0x20 || cChar == (char)0x09 || cChar == (char)0x3B)	//	SP, HTAB, ;
				{
					iStartPos++;
					continue;
				}
				else if (cChar == (char)0x2C)	//	COMMA
				{
					/** 다음 header가 나오는 경우입니다. */
					break;
				}
				// ParameterParse stores one parameter and returns how many characters it read;
				// zero or less fails the whole Parse, which also keeps this loop from stalling.
				iPos = CSipUtility.ParameterParse(m_clsParamList, strText, iStartPos);
				if (iPos <= 0) return -1;
				iStartPos += iPos;
			}
		}

		// The count runs from the caller's start to just before any ',' so the caller can resume
		// there; without a ',' the loop ends only once the position reaches or passes the end of
		// the text.
		return(iStartPos - iStartPosInit);
	}
	
	//	============================================================================
	//	ToString()
	//	============================================================================
	public String toString()
	{
		//	Buffer
		if (m_clsUri == null) return "";

		//	Buffer
		StringBuffer clsBuffer = new StringBuffer();

		//	Display Name if present
		if (m_strDisplayName != null)
		{
			// Angle brackets are always written, even when the URI was parsed in bare form, and a
			// display name is always put in quotes.
			clsBuffer.append("\"");
			clsBuffer.append(m_strDisplayName);
			clsBuffer.append("\" <");
		}
		else
		{
			clsBuffer.append("<");
		}

		//	URI
		clsBuffer.append(m_clsUri.toString());
		clsBuffer.append(">");

		//	Parameter list if present
		if (m_clsParamList != null)
		{
			CSipParameter clsParam;
			for (int i = 0; i < m_clsParamList.size(); i++)
			{
				clsParam = m_clsParamList.get(i);
				// Each parameter gets a leading ';', matching the separators Parse skips.
				clsBuffer.append(';');
				clsBuffer.append(clsParam.toString());
			}
		}

		return(clsBuffer.toString());
	}
	
	//	============================================================================
	//	SelectPramemter()
	//	============================================================================
	public String SelectPramemter(String strName)
	{
		// Lookup is delegated to CSipUtility with the list as it stands, which is still null when
		// nothing was parsed or added.
		return CSipUtility.ParameterSearch(m_clsParamList, strName);
	}

	//	============================================================================
	//	AddParameter()
	//	============================================================================
	public boolean AddParameter(String strName, String strValue)
	{
		// The list is created on first use, so adding works on an object that was never parsed.
		if (m_clsParamList == null)
		{
			m_clsParamList = new Vector<CSipParameter>();
			if (m_clsParamList == null) return false;
		}
		if (CSipUtility.ParameterAdd(m_clsParamList, strName, strValue) == false) return false;
		return true;
	}

	//	============================================================================
	//	Create()
	//	============================================================================
	public static CSipFrom Create(String strProtocol, String strUser, String strHost, boolean bCreateTag)
	{
		CSipFrom clsFrom = new CSipFrom();
		clsFrom.m_clsUri = new CSipUri();
		if (clsFrom.m_clsUri == null) return null;
		clsFrom.m_clsUri.m_strProtocol = strProtocol;
		clsFrom.m_clsUri.m_strUser = strUser;
		clsFrom.m_clsUri.m_strHost = strHost;
		if (bCreateTag == true)
		{
			Random clsRandom = new Random();
			// The tag is a random decimal number from 0 to 999999999 drawn from a new
			// java.util.Random; if adding it fails, Create returns null.
			String strTag = String.valueOf(clsRandom.nextInt(1000000000));
			if (clsFrom.AddParameter("tag", strTag) == false) return null;
		}
		return clsFrom;
	}

	//	============================================================================
	//	Create()
	//	============================================================================
	public static CSipFrom Create(String strProtocol, String strDisplayName, String strUser, String strHost, boolean bCreateTag)
	{
		CSipFrom clsFrom = new CSipFrom();
		clsFrom.m_clsUri = new CSipUri();
		if (clsFrom.m_clsUri == null) return null;
		// The display name is stored as given, without quotes, and toString adds the quotes.
		clsFrom.m_strDisplayName = strDisplayName;
		clsFrom.m_clsUri.m_strProtocol = strProtocol;
		clsFrom.m_clsUri.m_strUser = strUser;
		clsFrom.m_clsUri.m_strHost = strHost;
		if (bCreateTag == true)
		{
			Random clsRandom = new Random();
			// Same tag rule as the overload without a display name: a random number from 0 to
			// 999999999.
			String strTag = String.valueOf(clsRandom.nextInt(1000000000));
			if (clsFrom.AddParameter("tag", strTag) == false) return null;
		}
		return clsFrom;
	}
	//	============================================================================
	//	Create()
	//	============================================================================
	public static CSipFrom Create(String strProtocol, String strUser, String strHost, int iPort)
	{
		// This overload sets the URI port and adds no tag parameter.
		CSipFrom clsFrom = new CSipFrom();
		clsFrom.m_clsUri = new CSipUri();
		if (clsFrom.m_clsUri == null) return null;
		clsFrom.m_clsUri.m_strProtocol = strProtocol;
		clsFrom.m_clsUri.m_strUser = strUser;
		clsFrom.m_clsUri.m_strHost = strHost;
		clsFrom.m_clsUri.m_iPort = iPort;
		return clsFrom;
	}

	//	============================================================================
	//	Create()
	//	============================================================================
	public static CSipFrom Create(String strProtocol, String strUser, String strHost, String strTag)
	{
		CSipFrom clsFrom = new CSipFrom();
		clsFrom.m_clsUri = new CSipUri();
		if (clsFrom.m_clsUri == null) return null;
		clsFrom.m_clsUri.m_strProtocol = strProtocol;
		clsFrom.m_clsUri.m_strUser = strUser;
		clsFrom.m_clsUri.m_strHost = strHost;
		// The given tag is stored as the tag parameter, and null is returned if adding it fails.
		if (clsFrom.AddParameter("tag", strTag) == false) return null;
		return clsFrom;
	}
	
	//	============================================================================
	//	Create()
	//	============================================================================
	public static CSipFrom Create(String strProtocol, String strDisplayName, String strUser, String strHost, String strTag)
	{
		CSipFrom clsFrom = new CSipFrom();
		clsFrom.m_clsUri = new CSipUri();
		if (clsFrom.m_clsUri == null) return null;
		clsFrom.m_strDisplayName = strDisplayName;
		clsFrom.m_clsUri.m_strProtocol = strProtocol;
		clsFrom.m_clsUri.m_strUser = strUser;
		clsFrom.m_clsUri.m_strHost = strHost;
		if (clsFrom.AddParameter("tag", strTag) == false) return null;
		return clsFrom;
	}
}
