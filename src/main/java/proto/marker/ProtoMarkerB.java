package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerB extends com.google.protobuf.MessageLiteOrBuilder {
}
