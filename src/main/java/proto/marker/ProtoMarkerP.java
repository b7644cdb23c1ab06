package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerP extends com.google.protobuf.MessageLiteOrBuilder {
}
