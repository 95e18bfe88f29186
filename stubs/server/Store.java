// Stand-in of the company backend: its store, seeded from backend.xml (accounts, releases, heads,
// the wall notice, company address books) and holding what requests add (feedback, verify codes,
// tokens, uploaded heads).
package server;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class Store {
    final Element root;
    final List<String[]> feedback = new ArrayList<String[]>();
    final Map<String, String> codes = new HashMap<String, String>();
    final Map<String, String> tokens = new HashMap<String, String>();

    Store(File seed) throws Exception {
        root = seed(seed);
        // the wall notice is posted for a time the given minutes after the start
        for (Element wall : all("wall"))
            wall.setAttribute("wvar", new java.text.SimpleDateFormat("yyyyMMddHHmm")
                    .format(new java.util.Date(System.currentTimeMillis() + 60000L * Integer.parseInt(wall.getAttribute("minutes")))));
    }

    /** The root element of a seed file. */
    static Element seed(File file) throws IOException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The child elements of parent named tag, in order. */
    static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && n.getNodeName().equals(tag))
                list.add((Element) n);
        return list;
    }

    List<Element> all(String tag) {
        List<Element> list = new ArrayList<Element>();
        NodeList nodes = root.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    Element find(String tag, String attr, String value) {
        for (Element e : all(tag)) {
            if (e.getAttribute(attr).equals(value)) {
                return e;
            }
        }
        return null;
    }

    synchronized Element account(String phone) {
        return phone == null ? null : find("account", "phone", phone);
    }

    /** The account when phone and password match it, else null. */
    synchronized Element login(String phone, String pass) {
        Element account = account(phone);
        return account != null && account.getAttribute("password").equals(pass) ? account : null;
    }

    synchronized String token(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(phone, token);
        return token;
    }

    synchronized String newCode(String phone) {
        String code = String.valueOf(1000 + new java.util.Random().nextInt(9000));
        codes.put(phone, code);
        return code;
    }

    synchronized boolean useCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    synchronized int addFeedback(String... fields) {
        feedback.add(fields);
        return feedback.size();
    }

    /** Text of a child element. */
    static String text(Element parent, String tag) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(tag)) {
                return n.getTextContent().trim();
            }
        }
        return "";
    }

    /** The 员工 entry of a phone in a company's tree, or null. */
    static Element person(Element company, String phone) {
        NodeList persons = company.getElementsByTagName("员工");
        for (int i = 0; i < persons.getLength(); i++) {
            NodeList phones = ((Element) persons.item(i)).getElementsByTagName("电话");
            for (int j = 0; j < phones.getLength(); j++) {
                if (phones.item(j).getTextContent().trim().equals(phone)) {
                    return (Element) persons.item(i);
                }
            }
        }
        return null;
    }

    /** The department path of a person, such as "/示例公司/办公室". */
    static String site(Element person) {
        String path = "";
        for (Node n = person.getParentNode(); n instanceof Element && n.getNodeName().equals("部门"); n = n.getParentNode()) {
            path = "/" + text((Element) n, "名称") + path;
        }
        return path;
    }

    static String companyName(Element company) {
        return text((Element) company.getElementsByTagName("部门").item(0), "名称");
    }

    synchronized List<Element> companiesOf(String phone) {
        List<Element> list = new ArrayList<Element>();
        for (Element company : all("company")) {
            if (person(company, phone) != null) {
                list.add(company);
            }
        }
        return list;
    }

    /** A person of the companies of a member, by phone. */
    synchronized Element colleague(String member, String phone) {
        for (Element company : companiesOf(member)) {
            Element person = person(company, phone);
            if (person != null) {
                return person;
            }
        }
        return null;
    }

    synchronized byte[] headImage(String file) {
        Element head = find("head", "file", file);
        return head == null ? null : Base64.getMimeDecoder().decode(head.getTextContent().trim());
    }

    /** The account's head becomes the given picture under the given file name. */
    synchronized void setHead(String phone, String file, byte[] image) {
        Element head = find("head", "phone", phone);
        if (head == null)
            (head = add(root, "head", null)).setAttribute("phone", phone);
        head.setAttribute("file", file);
        head.setTextContent(Base64.getEncoder().encodeToString(image));
    }

    /** A new address-book document: the root 通讯录 holding the given headers (name, value...). */
    static Document book(String... headers) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        doc.appendChild(doc.createElement("通讯录"));
        for (int i = 0; i + 1 < headers.length; i += 2) {
            add(doc.getDocumentElement(), headers[i], headers[i + 1]);
        }
        return doc;
    }

    static Element add(Element parent, String tag, String text) {
        Element e = parent.getOwnerDocument().createElement(tag);
        if (text != null) {
            e.setTextContent(text);
        }
        parent.appendChild(e);
        return e;
    }

    static String xml(Document doc) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        StringWriter out = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(out));
        return out.toString();
    }
}
