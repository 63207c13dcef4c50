/*
 * Stand-in for the app's server, which cannot be had here: a small HTTP server on this machine
 * that serves the data files of a folder (stubs/data) at the paths of the app's URL strings,
 * each wrapped in an HTML page as the server's pages were, and answers the shared-branch
 * locator by filtering its data. The promotion (an ad service) is a plain placeholder image.
 *
 * Start: java stubs/server/stubserver/StubServer.java [port] [data folder]
 * (defaults 8642 and stubs/data, the port of the app's host string).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StubServer
{
	/** The locator whose data this server holds. */
	static final String SHARED_BRANCHES = "Shared Branches";

	private final File data;

	StubServer(File data)
	{
		this.data = data;
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
		File data = new File(args.length > 1 ? args[1] : "stubs/data");
		start(port, data);
		System.out.println("stub server on port " + port + ", serving " + data);
	}

	/** Starts a server on the port, serving the given folder. */
	public static HttpServer start(int port, File data) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		StubServer stub = new StubServer(data);
		server.createContext("/", stub::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange ex) throws IOException
	{
		String path = ex.getRequestURI().getPath();
		try
		{
			switch (path)
			{
			case "/mobile/promotion":
				if (!new File(data, "promotion.png").exists())
					throw new IOException("no promotion");
				String image = "http://" + ex.getRequestHeaders().getFirst("Host") + "/mobile/promotion.png";
				page(ex, "<promotion><url>" + esc(image) + "</url></promotion>");
				break;
			case "/mobile/promotion.png":
				send(ex, 200, "image/png", read("promotion.png"));
				break;
			case "/mobile/branches":
				page(ex, new String(read("branches.xml"), StandardCharsets.UTF_8));
				break;
			case "/mobile/atms":
				page(ex, new String(read("atms.xml"), StandardCharsets.UTF_8));
				break;
			case "/mobile/rates":
				page(ex, new String(read("rates.xml"), StandardCharsets.UTF_8));
				break;
			case "/locator/init":
				page(ex, locatorInit(formXml(ex)));
				break;
			case "/locator/find":
				page(ex, locatorFind(formXml(ex)));
				break;
			default:
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e)
		{
			send(ex, 404, "text/plain", ("not found: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Lists the locators to a request that carries the credential; none to another. */
	String locatorInit(Document request) throws Exception
	{
		Element locators = parse(read("locators.xml")).getDocumentElement();
		StringBuilder out = new StringBuilder("<LocationInitResp>");
		if (hasCredential(request, locators))
		{
			NodeList list = locators.getElementsByTagName("LOCATOR");
			for (int i = 0; i < list.getLength(); i++)
			{
				Element l = (Element) list.item(i);
				out.append("<LOCATOR><LOCATORID>").append(esc(text(l, "LOCATORID")))
						.append("</LOCATORID><LOCATORNAME>").append(esc(text(l, "LOCATORNAME")))
						.append("</LOCATORNAME></LOCATOR>");
			}
		}
		return out.append("</LocationInitResp>").toString();
	}

	/**
	 * Finds the shared branches in the zip asked for or, without a zip, in the city and state,
	 * nearest first, with their distance in miles from that place.
	 */
	String locatorFind(Document request) throws Exception
	{
		Element locators = parse(read("locators.xml")).getDocumentElement();
		Element branches = parse(read("shared_branches.xml")).getDocumentElement();
		StringBuilder out = new StringBuilder("<LocationFindResp>");
		if (!hasCredential(request, locators) || !isSharedBranchLocator(text(request, "LOCATORID"), locators))
			return out.append("</LocationFindResp>").toString();

		String zip = text(request, "ZIP").trim();
		String city = text(request, "CITY").trim();
		String state = text(request, "STATE").trim();

		// the place the distances are measured from
		double[] origin = null;
		NodeList places = branches.getElementsByTagName("Place");
		for (int i = 0; i < places.getLength() && origin == null; i++)
		{
			Element p = (Element) places.item(i);
			if (matches(p.getAttribute("zip"), p.getAttribute("city"), p.getAttribute("state"), zip, city, state))
				origin = new double[] { Double.parseDouble(p.getAttribute("latitude")),
						Double.parseDouble(p.getAttribute("longitude")) };
		}

		List<Element> found = new ArrayList<Element>();
		NodeList locations = branches.getElementsByTagName("LOCATION");
		for (int i = 0; i < locations.getLength(); i++)
		{
			Element l = (Element) locations.item(i);
			if (matches(text(l, "ZIP"), text(l, "CITY"), text(l, "STATE"), zip, city, state))
				found.add(l);
		}
		if (origin == null && !found.isEmpty())
			origin = new double[] { coordinate(found.get(0), "LATITUDE"), coordinate(found.get(0), "LONGITUDE") };
		final double[] from = origin;
		found.sort((a, b) -> Double.compare(miles(from, a), miles(from, b)));

		for (Element l : found)
		{
			out.append("<LOCATION>");
			for (String tag : new String[] { "NAME", "STREET", "CITY", "STATE", "ZIP", "PHONE", "FAX" })
				out.append('<').append(tag).append('>').append(esc(text(l, tag))).append("</").append(tag).append('>');
			out.append("<DISTANCE>").append(String.format(Locale.US, "%.1f", miles(from, l))).append("</DISTANCE>");
			out.append("</LOCATION>");
		}
		return out.append("</LocationFindResp>").toString();
	}

	private static boolean matches(String zip, String city, String state, String wantZip, String wantCity,
			String wantState)
	{
		if (wantZip.length() > 0)
			return wantZip.equals(zip);
		return wantCity.length() > 0 && wantCity.equalsIgnoreCase(city) && wantState.equalsIgnoreCase(state);
	}

	private static boolean hasCredential(Document request, Element locators)
	{
		return request != null && locators.getAttribute("credential").equals(text(request, "CREDENTIAL"));
	}

	private static boolean isSharedBranchLocator(String id, Element locators)
	{
		NodeList list = locators.getElementsByTagName("LOCATOR");
		for (int i = 0; i < list.getLength(); i++)
		{
			Element l = (Element) list.item(i);
			if (SHARED_BRANCHES.equals(text(l, "LOCATORNAME")) && text(l, "LOCATORID").equals(id))
				return true;
		}
		return false;
	}

	private static double coordinate(Element location, String tag)
	{
		return Double.parseDouble(text(location, tag));
	}

	/** Great-circle distance in miles. */
	static double miles(double[] from, Element location)
	{
		double lat1 = Math.toRadians(from[0]), lat2 = Math.toRadians(coordinate(location, "LATITUDE"));
		double dLat = lat2 - lat1, dLon = Math.toRadians(coordinate(location, "LONGITUDE") - from[1]);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
		return 3958.8 * 2 * Math.asin(Math.sqrt(a));
	}

	/** The xml form field of a POST, parsed; null when there is none or it is not XML. */
	private static Document formXml(HttpExchange ex) throws IOException
	{
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals("xml"))
			{
				try
				{
					return parse(URLDecoder.decode(pair.substring(eq + 1), "UTF-8").getBytes(StandardCharsets.UTF_8));
				} catch (Exception e)
				{
					return null;
				}
			}
		}
		return null;
	}

	private static String text(Node parent, String tag)
	{
		NodeList list = parent instanceof Document ? ((Document) parent).getElementsByTagName(tag)
				: ((Element) parent).getElementsByTagName(tag);
		return list.getLength() > 0 ? list.item(0).getTextContent() : "";
	}

	private static Document parse(byte[] xml) throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	private byte[] read(String name) throws IOException
	{
		return Files.readAllBytes(new File(data, name).toPath());
	}

	private static String esc(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void page(HttpExchange ex, String body) throws IOException
	{
		String html = "<HTML><HEAD><TITLE>Mobile</TITLE></HEAD><BODY>" + body + "</BODY></HTML>";
		send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody())
		{
			out.write(body);
		}
	}
}
