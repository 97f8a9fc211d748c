/*
 * Reads all of standard input as UTF-8, parses it as a SIP header block and prints every header in
 * order. For each From or To header it also parses the value and prints the display name, URI
 * user, host, port and tag. It exits with status 1 at the first parse failure.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.prinelio.sipparser.CSipFrom;
import com.prinelio.sipparser.CSipHeader;
import com.prinelio.sipparser.CSipMessageHeaderType;

//	Reads a SIP header block from standard input and prints its headers and the From and To parts.
public class ParseHeaders
{
	public static void main(String[] args) throws Exception
	{
		// readLine drops the line ends, so the loop appends "\r\n" to each line; the tests show
		// the parser rejects a bare CR.
		BufferedReader clsReader = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		StringBuffer clsBuffer = new StringBuffer();
		String strLine;
		while ((strLine = clsReader.readLine()) != null) clsBuffer.append(strLine).append("\r\n");

		CSipMessageHeaderType clsHeaders = new CSipMessageHeaderType();
		// Both a -1 return and a null header list count as failure, so the loop below never sees a
		// null list.
		if (clsHeaders.Parse(clsBuffer.toString()) == -1 || clsHeaders.m_clsHeaderList == null)
		{
			System.out.println("error: the header block cannot be parsed");
			System.exit(1);
		}
		for (CSipHeader clsHeader : clsHeaders.m_clsHeaderList)
		{
			System.out.print(clsHeader.toString());
			// Names match ignoring case, so "from" or "TO" are parsed too.
			if (!clsHeader.m_strName.equalsIgnoreCase("From") && !clsHeader.m_strName.equalsIgnoreCase("To")) continue;
			CSipFrom clsFrom = new CSipFrom();
			if (clsFrom.Parse(clsHeader.m_strValue, 0) == -1)
			{
				System.out.println("error: the " + clsHeader.m_strName + " value cannot be parsed");
				System.exit(1);
			}
			// Port prints 0 when the URI has no port, and user prints null when it has no '@'.
			System.out.println("  display name: " + clsFrom.m_strDisplayName + ", user: " + clsFrom.m_clsUri.m_strUser
				+ ", host: " + clsFrom.m_clsUri.m_strHost + ", port: " + clsFrom.m_clsUri.m_iPort + ", tag: " + clsFrom.SelectPramemter("tag"));
		}
	}
}
