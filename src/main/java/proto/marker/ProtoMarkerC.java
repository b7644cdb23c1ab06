package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerC extends com.google.protobuf.MessageLiteOrBuilder {
}
