// Stand-in for RuneLite's client API: the settings store. getConfig returns a proxy that answers
// each config method from the values set here, else from the interface's default; a set posts
// ConfigChanged on the EventBus.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ConfigChanged;

public class ConfigManager
{
	private final EventBus eventBus;
	private final Map<String, String> values = new HashMap<>();

	@Inject
	public ConfigManager(EventBus eventBus)
	{
		this.eventBus = eventBus;
	}

	public void setConfiguration(String group, String key, Object value)
	{
		values.put(group + "." + key, String.valueOf(value));
		// The event here carries no group, key or values, unlike RuneLite's ConfigChanged.
		eventBus.post(new ConfigChanged());
	}

	@SuppressWarnings("unchecked")
	public <T> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		InvocationHandler handler = (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			String value = item == null ? null : values.get(group + "." + item.keyName());
			return value == null ? InvocationHandler.invokeDefault(proxy, method, args) : parse(method, value);
		};
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object parse(Method method, String value)
	{
		// Only boolean, int, enum and String are parsed, where RuneLite also reads types such as
		// Color.
		Class<?> type = method.getReturnType();
		if (type == boolean.class)
		{
			return Boolean.parseBoolean(value);
		}
		if (type == int.class)
		{
			return Integer.parseInt(value);
		}
		if (type.isEnum())
		{
			return Enum.valueOf((Class<Enum>) type, value);
		}
		return value;
	}
}
