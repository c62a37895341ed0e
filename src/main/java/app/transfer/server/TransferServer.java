/*
 * Runs an embedded Netty HTTP server for transfers. The constructor first collects this device's
 * site-local addresses into serverInfo, then binds the port and blocks until the bind finishes.
 * Each accepted socket gets its own pipeline: HTTP decoding, body aggregation, chunked writes, and
 * a MessageHandler whose routes come from reflection over three servlet objects' annotated
 * methods. Pending connection builders sit in sessions, keyed by remote IP; buildCallback reads
 * that map and removes entries when a build is cancelled or completes.
 */
package app.transfer.server;

import com.quavetia.app.transfer.bo.IpAddress;
import com.quavetia.app.transfer.bo.ServerInfo;
import com.quavetia.app.transfer.bo.eventbus.BuildRequestComeEvent;
import com.quavetia.app.transfer.busyness.transfer.servlet.ServletSession;
import com.quavetia.app.transfer.busyness.transfer.servlet.ServletSessionBuilder;
import com.quavetia.app.transfer.busyness.transfer.servlet.ServletShareApk;
import com.quavetia.app.transfer.enums.IpType;
import com.quavetia.app.transfer.service.transfer.TransferService.ServiceCallback;

import app.server2.ClientConnection;
import app.server2.MessageHandler;
import app.transfer.connect.ConnectionBuilder;
import app.transfer.logging.AndroidNettyLogger;
import app.net.storage.PrefsStore;
import app.util.FileSizeFormatter;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.stream.ChunkedWriteHandler;
import io.netty.util.internal.logging.InternalLogger;
import io.netty.util.internal.logging.InternalLoggerFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public class TransferServer {
	/**
	 * Already completed when the constructor returns, because sync waited on the bind.
	 */
	public final ChannelFuture bindFuture;
	/**
	 * bossGroup accepts incoming connections, and workerGroup handles the I/O of the sockets it
	 * accepted; both use Netty's default thread count.
	 */
	public final EventLoopGroup bossGroup;
	public final EventLoopGroup workerGroup;
	public final ServerBootstrap bootstrap;
	/**
	 * Set by buildServerInfo, which the constructor calls before binding, so it is already set
	 * when any socket's initChannel reads it.
	 */
	public ServerInfo serverInfo;
	
	public final TransferHost host;
	public final int port;
	
	/**
	 * Waiting connection builders keyed by remote IP text. getWaitingConnection looks a builder up
	 * by the requester's IP, and removeSessions drops every IP of a builder's remote server.
	 */
	public final HashMap<String, ConnectionBuilder> sessions = new HashMap<>();
	
	/**
	 * Collects each site-local, non-loopback address of each interface into a new ServerInfo with
	 * this port, stores it in serverInfo and returns it. index counts only the kept addresses and
	 * restarts at 0 for each interface. For example, an interface with one link-local and two
	 * site-local addresses yields indices 0 and 1. A SocketException is printed, and the addresses
	 * gathered up to that point are still used.
	 */
	public ServerInfo buildServerInfo() {
		final ArrayList<IpAddress> addressList = new ArrayList<>();
		// Setting "transfer.loopback": list only 127.0.0.1, so that two instances on one machine
		// reach each other and nothing else.
		if (Boolean.getBoolean("transfer.loopback")) {
			addressList.add(new IpAddress("lo", 0, IpType.ipV4, "127.0.0.1"));
			return this.serverInfo = ServerInfo.local(addressList, this.port);
		}
		try {
			Enumeration<NetworkInterface> eni = NetworkInterface.getNetworkInterfaces();
			while (eni.hasMoreElements()) {
				NetworkInterface ni = eni.nextElement();
				Enumeration<InetAddress> addrList = ni.getInetAddresses();
				int index = 0;
				while (addrList.hasMoreElements()) {
					InetAddress address = addrList.nextElement();
					// Only site-local (private-range) addresses pass this check; public,
					// link-local and loopback addresses are skipped.
					if (!address.isSiteLocalAddress()) {
						continue;
					}
					byte[] rawAddress = address.getAddress();
					String host = FileSizeFormatter.formatAddress(rawAddress);
					// A 4-byte raw address is IPv4; any other length is treated as IPv6.
					IpType ipType = rawAddress.length == 4 ? IpType.ipV4 : IpType.ipV6;
					if ("127.0.0.1".equals(host) || "0:0:0:0:0:0:0:1".equals(host)) {
						continue;
					}
					IpAddress ipAddress = new IpAddress(ni.getName(), index++, ipType, host);
					addressList.add(ipAddress);
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return this.serverInfo = ServerInfo.local(addressList, this.port);
	}
	
	/**
	 * Stores port and host, builds serverInfo, installs the Android logger for Netty, then binds.
	 * If the thread is interrupted while waiting for the bind, InterruptedException is thrown; if
	 * the bind itself fails, sync rethrows that failure.
	 */
	public TransferServer(int port, TransferHost host) throws InterruptedException {
		this.port = port;
		this.host = host;
		this.buildServerInfo();
		
		// Process-wide setting: every Netty InternalLogger created after this point is an
		// AndroidNettyLogger, whatever name is requested.
		InternalLoggerFactory.setDefaultFactory(new InternalLoggerFactory() {
			@Override
			public InternalLogger newInstance(String name) {
				return new AndroidNettyLogger();
			}
		});
		
		this.bossGroup = new NioEventLoopGroup();
		this.workerGroup = new NioEventLoopGroup();
		
		this.bootstrap = new ServerBootstrap();
		// this.initializer is already set here because field initializers run before the
		// constructor body, even though they appear later in the class.
		this.bootstrap.group(this.bossGroup, this.workerGroup)
		  .channel(NioServerSocketChannel.class)
		  .childHandler(this.initializer);
		
		// bind(port) listens on the wildcard address. sync blocks the calling thread until the
		// bind succeeds or rethrows its failure.
		this.bindFuture = this.bootstrap.bind(this.port).sync();
	}
	
	/**
	 * Runs once for each accepted socket and builds a fresh pipeline. Each connection therefore
	 * gets its own servlet objects and MessageHandler, and the routes are rebuilt by reflection
	 * every time.
	 */
	public final ChannelInitializer<SocketChannel> initializer = new ChannelInitializer<SocketChannel>(){
		@Override
		public void initChannel(SocketChannel socketChannel) {
			String senderHost = socketChannel.remoteAddress().getAddress().getHostAddress();
			ChannelPipeline pipeline = socketChannel.pipeline();
			pipeline.addLast(new HttpServerCodec());
			// Merges each HTTP message into one FullHttpRequest of at most 67108864 bytes (64
			// MiB). The aggregator handles larger messages itself instead of passing them on to
			// the routes.
			pipeline.addLast("http-aggregator", new HttpObjectAggregator(67108864));
			pipeline.addLast(new ChunkedWriteHandler());
			
			ArrayList<ClientConnection> connections = new ArrayList<>();
			connections.add(new ServletSessionBuilder(senderHost, serverInfo, buildCallback));
			connections.add(new ServletSession(senderHost, host));
			// host must also be a ServiceCallback, or this cast throws ClassCastException for
			// every incoming connection. sourceDir is the installed package's file path.
			connections.add(new ServletShareApk(senderHost, ((ServiceCallback) host).service.getApplicationInfo().sourceDir));
			
			// route every (ChannelHandlerContext, FullHttpRequest) method by its POST/GET/PUT annotation
			MessageHandler messageHandler = new MessageHandler();
			for (int i = 0;i < connections.size();i++) {
				final ClientConnection connection = connections.get(i);
				final Class<? extends ClientConnection> connectionClass = connection.getClass();
				// getDeclaredMethods returns only the methods declared by the servlet's own class,
				// of any visibility, and no inherited ones.
				Method[] declaredMethods = connectionClass.getDeclaredMethods();
				for (Method method : declaredMethods) {
					Class<?>[] pts = method.getParameterTypes();
					// A method can be a route only if its parameters are exactly
					// (ChannelHandlerContext, FullHttpRequest), in that order. The match is on the
					// exact class, so subtypes in the signature do not qualify.
					if (pts.length != 2 ||
						!ChannelHandlerContext.class.equals(pts[0]) ||
						!FullHttpRequest.class.equals(pts[1])) {
						continue;
					}
					Annotation[] annotations = method.getDeclaredAnnotations();
					// Each POST, GET or PUT annotation adds its own route. Other annotations are
					// ignored.
					for (Annotation annotation : annotations) {
						HttpMethod httpMethod;
						String path;
						if (annotation instanceof POST) {
							POST post = (POST) annotation;
							httpMethod = HttpMethod.POST;
							path = post.value();
						}
						else if (annotation instanceof GET) {
							GET get = (GET) annotation;
							httpMethod = HttpMethod.GET;
							path = get.value();
						}
						else if (annotation instanceof PUT) {
							PUT put = (PUT) annotation;
							httpMethod = HttpMethod.PUT;
							path = put.value();
						}
						else {
							continue;
						}
						// The route stores this socket's own servlet instance together with the
						// method, so calls reach that connection's servlet object.
						messageHandler.addRoute(httpMethod, path, connection, method);
					}
				}
			}
			// Added last, so it receives the aggregated FullHttpRequest after the codec and the
			// aggregator.
			pipeline.addLast(messageHandler);
		}
	};
	
	
	/**
	 * Callbacks that the session-builder servlet uses to read and clear this server's sessions
	 * map.
	 */
	public final ServletSessionBuilder.BuildCallback buildCallback = new ServletSessionBuilder.BuildCallback() {
		@Override
		public ConnectionBuilder getWaitingConnection(String remoteIp) {
			return sessions.get(remoteIp);
		}
		@Override
		public void onBuildRequestCome(ConnectionBuilder builder) {
			// The auto-connect preference defaults to false. When it is on, the session is created
			// right away; otherwise an event is posted and the builder is handled elsewhere.
			boolean autoConnect = PrefsStore.Holder.INSTANCE.prefs.getBoolean("auto-connect", false);
			if (autoConnect) {
				// Subscribing starts the session creation. The shared handlers only log the
				// success or failure.
				builder.createSessionId()
				  .subscribe(SessionSuccessHandler.INSTANCE, ConnectFailHandler.INSTANCE);
			}
			else {
				BuildRequestComeEvent.notifyBuildRequestComeEvent(builder);
			}
		}
		@Override
		public void onBuildCancel(ConnectionBuilder builder) {
			// Cancel and complete both end the wait the same way: they drop the builder's IPs from
			// sessions.
			removeSessions(TransferServer.this, builder);
		}
		@Override
		public void onBuildComplete(ConnectionBuilder builder) {
			removeSessions(TransferServer.this, builder);
		}
	};
	
	/**
	 * Removes one map entry per IP of the builder's remote server; IPs that are not in the map are
	 * skipped. It does not check whether the entry stored under an IP belongs to this builder.
	 */
	public static void removeSessions(TransferServer server, ConnectionBuilder builder) {
		List<String> ips = builder.remoteServer.getIps();
		for (String ip : ips) {
			server.sessions.remove(ip);
		}
	}
	
	/**
	 * Marker type with no methods; initChannel also requires the object to be a ServiceCallback.
	 */
	public interface TransferHost {
	
	}
}
