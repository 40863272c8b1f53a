/*
 * Part of the application server stand-in (the real server cannot be had): one deployed
 * application or stand-alone module, with its config MBean and, while it is loaded, its JSR-77
 * runtime MBeans (the module, its sub-modules, beans and servlets).
 */
package standin.appserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import org.w3c.dom.Element;

class Module {

    private static final Map<String, String> J2EE_TYPES = Map.of("j2ee-application", "J2EEApplication",
            "web-module", "WebModule", "ejb-module", "EJBModule", "connector-module", "ResourceAdapterModule",
            "appclient-module", "AppClientModule");
    private static final Map<String, String> BEAN_TYPES = Map.of("stateless", "StatelessSessionBean",
            "stateful", "StatefulSessionBean", "entity", "EntityBean", "message-driven", "MessageDrivenBean");

    private final AppServer server;
    private final Element config;
    private final List<ObjectName> runtime = new ArrayList<>();
    private ConfigBean configBean;
    private ConfigBean top;

    Module(AppServer server, Element config) {
        this.server = server;
        this.config = config;
    }

    /** Registers the config MBean, and the runtime MBeans unless the module is disabled. */
    void deploy() throws Exception {
        configBean = new ConfigBean(new ObjectName(AppServer.DOMAIN + ":type=" + config.getTagName()
                + ",category=config,name=" + config.getAttribute("name")), new HashSet<>(Arrays.asList("name")), true);
        configBean.attributes.putAll(AppServer.attributesOf(config));
        configBean.properties.putAll(AppServer.propertiesOf(config));
        configBean.operation("undeploy", this::undeploy).operation("delete", this::undeploy);
        server.register(configBean);
        if (!"false".equals(config.getAttribute("enabled"))) {
            load();
        }
    }

    private void load() throws Exception {
        String app = config.getTagName().equals("j2ee-application") ? config.getAttribute("name") : "null";
        top = runtimeBean(config, app);
        top.attributes.put("enabled", "true");
        top.operation("enable", () -> top.attributes.put("enabled", "true"))
                .operation("disable", () -> top.attributes.put("enabled", "false"))
                .operation("restart", this::restart)
                .operation("undeploy", this::undeploy);
        if (!app.equals("null")) {
            for (String type : J2EE_TYPES.keySet()) {
                for (Element module : AppServer.children(config, type)) {
                    runtimeBean(module, app);
                }
            }
        }
    }

    /** The runtime MBean of a module, and those of its servlets, beans or resource adapter. */
    private ConfigBean runtimeBean(Element module, String app) throws Exception {
        String j2eeType = J2EE_TYPES.get(module.getTagName());
        String moduleName = module.getAttribute("name");
        String keyName = moduleName;
        ConfigBean bean;
        String tail = ",J2EEApplication=" + app + ",J2EEServer=" + AppServer.SERVER;
        if (j2eeType.equals("WebModule")) {
            String context = module.hasAttribute("context-root") ? module.getAttribute("context-root") : "/" + moduleName;
            keyName = "//" + AppServer.SERVER + context;
            bean = add(j2eeType, keyName, tail, "name", "iD");
            bean.attributes.put("iD", moduleName);
            bean.attributes.put("context-root", context);
            for (Element servlet : AppServer.children(module, "servlet")) {
                add("Servlet", servlet.getAttribute("name"), ",WebModule=" + keyName + tail, "name").attributes
                        .put("name", servlet.getAttribute("name"));
            }
        } else {
            bean = add(j2eeType, keyName, tail, "name");
        }
        bean.attributes.put("name", moduleName);
        for (Element ejb : AppServer.children(module, "ejb")) {
            add(BEAN_TYPES.get(ejb.getAttribute("kind")), ejb.getAttribute("name"), ",EJBModule=" + keyName + tail, "name")
                    .attributes.put("name", ejb.getAttribute("name"));
        }
        if (j2eeType.equals("ResourceAdapterModule")) {
            add("ResourceAdapter", moduleName, ",ResourceAdapterModule=" + keyName + tail, "name").attributes
                    .put("name", moduleName);
        }
        return bean;
    }

    private ConfigBean add(String j2eeType, String keyName, String tail, String... readOnly) throws Exception {
        ConfigBean bean = new ConfigBean(new ObjectName(AppServer.DOMAIN + ":j2eeType=" + j2eeType + ",name=" + keyName + tail),
                new HashSet<>(Arrays.asList(readOnly)), false);
        server.register(bean);
        runtime.add(bean.name);
        return bean;
    }

    private void unload() {
        for (ObjectName name : runtime) {
            server.unregister(name);
        }
        runtime.clear();
        top = null;
    }

    /** Stops and starts the module again: its runtime MBeans are made anew, enabled. */
    private void restart() {
        unload();
        try {
            load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void undeploy() {
        unload();
        server.unregister(configBean.name);
    }
}
